package org.pelsaria.beautydetec.api;

import org.pelsaria.beautydetec.callback.ResponseCallback;
import org.pelsaria.beautydetec.network.StringResponseListener;

/**
 * Hands the raw response string straight to the callback; the api field is not read here.
 */
class UserRelay implements StringResponseListener {
    final UserApi api;
    private final ResponseCallback callback;

    UserRelay(UserApi userApi, ResponseCallback responseCallback) {
        api = userApi;
        callback = responseCallback;
    }

    @Override
    public void onResponse(String str) {
        callback.onResponse(str);
    }
}
