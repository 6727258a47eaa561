/*
 * A Volley JsonObjectRequest with no request body whose headers are only the token; the listener
 * receives the reply already parsed as a JSONObject.
 */
package org.pelsaria.beautydetec.network;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A JSON object request without body that sends the token header, as RequestHelper's requests do.
 */
public class AuthJsonRequest extends JsonObjectRequest {
    private final String token;

    public AuthJsonRequest(Context context, String token, int method, String url,
                           Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // The cast chooses the constructor that takes a JSONObject body, because a bare null would
        // be ambiguous with the String-body overload.
        super(method, url, (JSONObject) null, listener, errorListener);
        this.token = token;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // A new map is built on each call and holds only the token, so none of Volley's default
        // headers are added.
        Map<String, String> headers = new HashMap<>();
        headers.put("token", token);
        return headers;
    }
}
