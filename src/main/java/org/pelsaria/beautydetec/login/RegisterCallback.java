/*
 * Handles the registration response. It dismisses the dialog, shows the server's message field as
 * a toast and closes the register screen. If the body is not JSON or lacks message, only the stack
 * trace is printed and the dialog stays open.
 */
package org.pelsaria.beautydetec.login;

import org.json.JSONException;
import org.json.JSONObject;
import org.pelsaria.beautydetec.callback.ResponseCallback;
import org.pelsaria.beautydetec.utils.ToastUtils;

class RegisterCallback implements ResponseCallback {
    final RegisterActivity activity;

    RegisterCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String pResponse) {
        try {
            JSONObject jsonObject = new JSONObject(pResponse);
            String registerMessage = jsonObject.getString("message");
            activity.dismissDialog();
            ToastUtils.getInstance().showToast(activity, registerMessage);
            activity.finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
