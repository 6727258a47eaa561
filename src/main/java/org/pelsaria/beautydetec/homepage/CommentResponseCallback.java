/*
 * Handles the server's answer to a score submission: shows its "message" field as a toast, closes
 * the loading dialog and finishes the comment screen with RESULT_OK, which makes the detail screen
 * reload its comments.
 */
package org.pelsaria.beautydetec.homepage;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;
import org.pelsaria.beautydetec.callback.ResponseCallback;
import org.pelsaria.beautydetec.utils.ToastUtils;

class CommentResponseCallback implements ResponseCallback {
    final HomepageCommentActivity activity;

    CommentResponseCallback(HomepageCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(response);
            String message = jsonObject.getString("message");
            ToastUtils.getInstance().showToast(activity, message);
            activity.dismissLoading();
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } catch (JSONException e) {
            activity.dismissLoading();
            e.printStackTrace();
        }
    }
}
