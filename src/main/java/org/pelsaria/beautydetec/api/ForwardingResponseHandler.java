/*
 * Adapts a ResponseCallback to StringResponseListener by passing each reply string through
 * unchanged, with no parsing or logging.
 */
package org.pelsaria.beautydetec.api;

import org.pelsaria.beautydetec.callback.ResponseCallback;
import org.pelsaria.beautydetec.network.StringResponseListener;

class ForwardingResponseHandler implements StringResponseListener {
    private final ResponseCallback callback;

    ForwardingResponseHandler(ResponseCallback responseCallback) {
        callback = responseCallback;
    }

    @Override
    public void onResponse(String response) {
        callback.onResponse(response);
    }
}
