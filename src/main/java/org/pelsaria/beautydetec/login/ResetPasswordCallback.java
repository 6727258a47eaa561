/*
 * Handles the password-reset response. It dismisses the dialog, shows the message field as a toast
 * and finishes the RegisterActivity whatever the message says. A body without a message field only
 * prints a stack trace and leaves the dialog shown.
 */
package org.pelsaria.beautydetec.login;

import org.json.JSONException;
import org.json.JSONObject;
import org.pelsaria.beautydetec.callback.ResponseCallback;
import org.pelsaria.beautydetec.utils.ToastUtils;

class ResetPasswordCallback implements ResponseCallback {
    final RegisterActivity activity;

    ResetPasswordCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String pResponse) {
        try {
            JSONObject jsonObject = new JSONObject(pResponse);
            String message = jsonObject.getString("message");
            activity.dismissDialog();
            ToastUtils.getInstance().showToast(activity, message);
            activity.finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
