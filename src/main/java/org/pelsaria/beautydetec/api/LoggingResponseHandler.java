/*
 * Forwards each reply string to the callback first and then writes it to the log.
 */
package org.pelsaria.beautydetec.api;

import org.pelsaria.beautydetec.callback.ResponseCallback;
import org.pelsaria.beautydetec.network.StringResponseListener;
import org.pelsaria.beautydetec.utils.LogUtils;

class LoggingResponseHandler implements StringResponseListener {
    private final ResponseCallback callback;

    LoggingResponseHandler(ResponseCallback responseCallback) {
        callback = responseCallback;
    }

    @Override
    public void onResponse(String response) {
        // The callback runs before logging, so if it throws, the reply is never logged.
        callback.onResponse(response);
        LogUtils.log(response);
    }
}
