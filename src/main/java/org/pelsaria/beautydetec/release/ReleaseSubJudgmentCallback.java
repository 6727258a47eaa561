/*
 * Handles the server's reply to a submitted subjective judgment. In every parsed case the reply's
 * message is toasted and the submit dialog dismissed. On code 2000 the shared post is marked as
 * judged, RESULT_OK is set and the screen closes. A reply that cannot be parsed only dismisses the
 * dialog.
 */
package org.pelsaria.beautydetec.release;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;
import org.pelsaria.beautydetec.callback.ResponseCallback;
import org.pelsaria.beautydetec.utils.ToastUtils;

class ReleaseSubJudgmentCallback implements ResponseCallback {

    final ReleaseSubJudgmentActivity activity;

    ReleaseSubJudgmentCallback(ReleaseSubJudgmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // The message is shown either way; only code 2000 counts as success, and a refusal
            // leaves the screen open.
            String errorMsg = jsonObject.getString("message");
            ToastUtils.getInstance().showToast(activity, errorMsg);
            activity.dismissSubmitDialog();
            if (jsonObject.getInt("code") != 2000)
                return;
            // Needs ReleaseResultActivity.post to have been set by the list's item click before
            // this screen was reached.
            ReleaseResultActivity.post.setIs_subjective_comment("1");
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } catch (JSONException e) {
            e.printStackTrace();
            activity.dismissSubmitDialog();
        }
    }
}
