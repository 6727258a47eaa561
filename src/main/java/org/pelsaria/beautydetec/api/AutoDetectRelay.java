/*
 * Response listener that FaceApi.autoDetect hands to RequestHelper.postJson; each response string
 * it receives goes on to the ResponseCallback it was built with.
 */
package org.pelsaria.beautydetec.api;

import org.pelsaria.beautydetec.callback.ResponseCallback;
import org.pelsaria.beautydetec.network.StringResponseListener;

/**
 * Passes the response string to the callback unchanged, without parsing or logging it.
 */
class AutoDetectRelay implements StringResponseListener {
    private final ResponseCallback callback;

    AutoDetectRelay(ResponseCallback responseCallback) {
        callback = responseCallback;
    }

    @Override
    public void onResponse(String response) {
        callback.onResponse(response);
    }
}
