package org.pelsaria.beautydetec.api;

import org.pelsaria.beautydetec.callback.ResponseCallback;
import org.pelsaria.beautydetec.network.StringResponseListener;

/**
 * Hands the raw response string straight to the callback; the api field is not read here.
 */
class MessageRelay implements StringResponseListener {
    final MessageApi api;
    private final ResponseCallback callback;

    MessageRelay(MessageApi messageApi, ResponseCallback responseCallback) {
        api = messageApi;
        callback = responseCallback;
    }

    @Override
    public void onResponse(String str) {
        callback.onResponse(str);
    }
}
