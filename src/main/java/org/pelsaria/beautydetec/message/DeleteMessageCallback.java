/*
 * Completes a message deletion for MessageDetailActivity. The response's message field is shown as
 * a toast, the progress dialog is dismissed, and the screen finishes with RESULT_OK so the
 * launching screen can react. A JSONException skips all of this, leaving the progress dialog
 * showing and the screen open.
 */
package org.pelsaria.beautydetec.message;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;
import org.pelsaria.beautydetec.callback.ResponseCallback;
import org.pelsaria.beautydetec.utils.ToastUtils;

class DeleteMessageCallback implements ResponseCallback {
    final MessageDetailActivity activity;

    DeleteMessageCallback(MessageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String pResponse) {
        try {
            JSONObject jsonObject = new JSONObject(pResponse);
            String message = jsonObject.getString("message");
            ToastUtils.getInstance().showToast(activity, message);
            activity.dismissProgress();
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
