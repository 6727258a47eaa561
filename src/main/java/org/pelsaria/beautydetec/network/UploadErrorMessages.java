package org.pelsaria.beautydetec.network;

import android.content.Context;

import com.android.volley.a_2;
import com.android.volley.k;
import com.android.volley.l;
import com.android.volley.m;
import com.android.volley.v;
import com.android.volley.w;
import com.android.volley.x;

import org.pelsaria.beautydetecpro.R;

public class UploadErrorMessages {
        /**
         * Checks run in order, so an error matching several types gets the first match's message.
         * Anything unrecognised, including null, gets generic_error.
         */
        public static String getErrorMessage(Object error, Context context) {
        if (error instanceof w) {
            return context.getResources().getString(R.string.generic_server_down);
        }
        else if (isTimeoutFailure(error)) {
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
        return (error instanceof k || error instanceof m);
    }

    private static boolean isTimeoutFailure(Object error) {
        return error instanceof v || error instanceof a_2;
    }
    /**
     * This returns generic_error whatever the response holds, so the timeout branch shows the same
     * text as the fallback.
     */
    private static String getServerErrorMessage(Object error, Context context) {
        l networkResponse = ((x) error).a;
        // 获取错误信息。
        return context.getResources().getString(R.string.generic_error);
    }
}
