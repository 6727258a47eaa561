/*
 * Response listener that PostApi uses for the like, score and both comment submissions; onResponse
 * passes each response string on to the ResponseCallback from the constructor.
 */
package org.pelsaria.beautydetec.api;

import org.pelsaria.beautydetec.callback.ResponseCallback;
import org.pelsaria.beautydetec.network.StringResponseListener;

/**
 * Hands the raw response string straight to the callback; the api field is not read here.
 */
class PostSubmitRelay implements StringResponseListener {
    private final ResponseCallback callback;
    final PostApi api;

    PostSubmitRelay(PostApi postApi, ResponseCallback responseCallback) {
        api = postApi;
        callback = responseCallback;
    }

    @Override
    public void onResponse(String response) {
        callback.onResponse(response);
    }
}
