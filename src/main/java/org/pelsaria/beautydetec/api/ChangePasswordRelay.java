/*
 * Response listener built with an AccountApi and a ResponseCallback; onResponse passes every
 * response string on to that callback, so all parsing is left to the caller.
 */
package org.pelsaria.beautydetec.api;

import org.pelsaria.beautydetec.callback.ResponseCallback;
import org.pelsaria.beautydetec.network.StringResponseListener;

/**
 * Hands the raw response string straight to the callback; the api field is not read here.
 */
class ChangePasswordRelay implements StringResponseListener {
    final AccountApi api;
    private final ResponseCallback callback;

    ChangePasswordRelay(AccountApi accountApi, ResponseCallback responseCallback) {
        api = accountApi;
        callback = responseCallback;
    }

    @Override
    public void onResponse(String response) {
        callback.onResponse(response);
    }
}
