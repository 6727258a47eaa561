/*
 * Sends api calls as TokenStringRequests, each carrying the token header and an
 * ErrorToastListener, through one Volley queue created lazily. postJson sends the JSONObject as a
 * UTF-8 body, while get sends none. Each request gets its own retry policy before it is queued.
 */
package org.pelsaria.beautydetec.network;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import org.json.JSONObject;

/**
 * Sends the api calls through one shared Volley queue. The reply body goes to the listener as a
 * String; a failed request is told to the user with a toast.
 */
public class RequestHelper {
    /**
     * Built from the application context on the first add, so it does not hold on to an activity.
     */
    private static RequestQueue requestQueue;

    //请求超时时间 20S, 不重试
    private static final int REQUEST_TIMEOUT = 20 * 1000;

    public static void postJson(Context context, String url, String token, JSONObject json, StringResponseListener listener) {
        // The JSON is turned into text at once; a null json throws here before anything is queued.
        add(context, new TokenStringRequest(Request.Method.POST, url, token, json.toString(), listener,
                new ErrorToastListener(context)));
    }

    /**
     * Takes its arguments as token then url, the reverse of postJson's order.
     */
    public static void get(Context context, String token, String url, StringResponseListener listener) {
        add(context, new TokenStringRequest(Request.Method.GET, url, token, null, listener,
                new ErrorToastListener(context)));
    }

    /**
     * Each request gets a policy of its own: DefaultRetryPolicy grows its timeout when a request
     * times out, so a shared one would lengthen the timeout of every later request.
     */
    private static synchronized void add(Context context, Request<?> request) {
        // The method is synchronized, so concurrent first calls create only one queue.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        // With 0 retries the 1.0 backoff multiplier never applies, so each request gets a single
        // try of up to 20000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(REQUEST_TIMEOUT, 0, 1.0F));
        requestQueue.add(request);
    }
}
