package org.pelsaria.beautydetec.api;

import org.pelsaria.beautydetec.callback.ResponseCallback;
import org.pelsaria.beautydetec.network.StringResponseListener;

/**
 * Hands the raw response string straight to the callback; the session field is not read here.
 */
class ResponseRelayTwo implements StringResponseListener {
    private final ResponseCallback callback;
    final PostApi session;

    ResponseRelayTwo(PostApi postApi, ResponseCallback responseCallback) {
        session = postApi;
        callback = responseCallback;
    }

    @Override
    public void onResponse(String str) {
        callback.onResponse(str);
    }
}
