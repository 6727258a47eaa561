/*
 * Maps a Volley error object to a user-facing string resource. The checks run in order: timeout,
 * then server or auth failure, then network or no-connection errors. Anything else, including null
 * or a non-Volley object, falls through to generic_error.
 */
package org.pelsaria.beautydetec.network;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import org.pelsaria.beautydetecpro.R;

public class UploadErrorMessages {
        public static String getErrorMessage(Object error, Context context) {
        // A timeout is shown as the server being down rather than as a network problem.
        if (error instanceof TimeoutError) {
            return context.getResources().getString(R.string.generic_server_down);
        }
        else if (isServerFailure(error)) {
            return getServerErrorMessage(error,context);
        }
        else if (isNetworkError(error)) {
            return context.getResources().getString(R.string.no_internet);
        }
        else {
            return context.getResources().getString(R.string.generic_error);
        }
    }

    private static boolean isNetworkError(Object error) {
        return (error instanceof NetworkError || error instanceof NoConnectionError);
    }

    private static boolean isServerFailure(Object error) {
        // AuthFailureError is grouped with server errors, so it takes the server branch instead of
        // no_internet.
        return error instanceof ServerError || error instanceof AuthFailureError;
    }
    /**
     * This returns generic_error whatever the response holds, so the server branch shows the same
     * text as the fallback.
     */
    private static String getServerErrorMessage(Object error, Context context) {
        // isServerFailure has already matched a VolleyError subclass, so this cast cannot fail
        // here.
        NetworkResponse networkResponse = ((VolleyError) error).networkResponse;
        // 获取错误信息。
        return context.getResources().getString(R.string.generic_error);
    }
}
