/*
 * Handles the server reply to the password change that RegisterActivity sends when its type is
 * neither register nor reset.
 */
package org.pelsaria.beautydetec.login;

import org.json.JSONException;
import org.json.JSONObject;
import org.pelsaria.beautydetec.callback.ResponseCallback;
import org.pelsaria.beautydetec.utils.ToastUtils;

/**
 * Dismisses the dialog, shows the server "message" and finishes. A response without "message"
 * leaves the dialog and the screen in place.
 */
class ChangePasswordCallback implements ResponseCallback {
    final RegisterActivity activity;

    ChangePasswordCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String pResponse) {
        try {
            // Malformed JSON also ends in the catch, which only prints the stack trace.
            JSONObject jsonObject = new JSONObject(pResponse);
            String message = jsonObject.getString("message");
            // The dialog is closed before finish() so that it is not left on a closing activity.
            activity.dismissDialog();
            ToastUtils.getInstance().showToast(activity, message);
            // Finishing returns to the screen that opened RegisterActivity for the change.
            activity.finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
