/*
 * Shows the message field of the send-code response as a toast, after logging the raw body under
 * the tag code. The dialog, countdown and activity are left alone, so the register screen stays
 * open. Unparsable responses are only printed.
 */
package org.pelsaria.beautydetec.login;

import org.json.JSONException;
import org.json.JSONObject;
import org.pelsaria.beautydetec.callback.ResponseCallback;
import org.pelsaria.beautydetec.utils.LogUtils;
import org.pelsaria.beautydetec.utils.ToastUtils;

class SendCodeCallback implements ResponseCallback {
    final RegisterActivity activity;

    SendCodeCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String pResponse) {
        try {
            LogUtils.log("code", pResponse);
            JSONObject jsonObject = new JSONObject(pResponse);
            String codeMessage = jsonObject.getString("message");
            ToastUtils.getInstance().showToast(activity, codeMessage);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
