/*
 * A Volley StringRequest used for both GET and POST. The headers are replaced by the token alone,
 * the content type is always declared as JSON, and the body is the given string in UTF-8, or
 * nothing when that string is null.
 */
package org.pelsaria.beautydetec.network;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * A string request that sends the token header and, when a body is given, a JSON body in UTF-8.
 */
class TokenStringRequest extends StringRequest {
    private final String token;
    private final String body;

    TokenStringRequest(int method, String url, String token, String body, Response.Listener<String> listener,
                       Response.ErrorListener errorListener) {
        // StringRequest decodes the reply body to a String before it reaches the listener.
        super(method, url, listener, errorListener);
        this.token = token;
        this.body = body;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<>();
        // Only the token is sent; any default headers are dropped.
        headers.put("token", token);
        return headers;
    }

    @Override
    public String getBodyContentType() {
        // Declared even for a GET request with no body.
        return "application/json; charset=utf-8";
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // get() passes a null body, so a GET sends nothing.
        if (body == null) {
            return null;
        }
        try {
            return body.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }
}
