/*
 * Hands the raw reply of ChatApi.getState to the caller's ResponseCallback unchanged, with no
 * parsing or error handling.
 */
package org.pelsaria.beautydetec.api;

import org.pelsaria.beautydetec.callback.ResponseCallback;
import org.pelsaria.beautydetec.network.StringResponseListener;

class StateRelay implements StringResponseListener {
    final ChatApi api;
    private final ResponseCallback callback;

    StateRelay(ChatApi chatApi, ResponseCallback responseCallback) {
        api = chatApi;
        callback = responseCallback;
    }

    @Override
    public void onResponse(String response) {
        callback.onResponse(response);
    }
}
