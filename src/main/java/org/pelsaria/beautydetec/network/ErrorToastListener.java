/*
 * The Volley error listener that RequestHelper attaches to every request: it logs the error, then
 * shows a toast with the message UploadErrorMessages chooses for that error.
 */
package org.pelsaria.beautydetec.network;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.pelsaria.beautydetec.utils.LogUtils;
import org.pelsaria.beautydetec.utils.ToastUtils;

/**
 * Tells the user that a request failed, in the words UploadErrorMessages picks for the error.
 */
class ErrorToastListener implements Response.ErrorListener {
    /**
     * Used both for the toast and for the message lookup.
     */
    private final Context context;

    ErrorToastListener(Context context) {
        this.context = context;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Written only while LogUtils.enabled is true.
        LogUtils.log("request error:" + error);
        ToastUtils.getInstance().showToast(context, UploadErrorMessages.getErrorMessage(error, context));
    }
}
