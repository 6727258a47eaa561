package org.pelsaria.beautydetec.release;

import org.json.JSONException;
import org.json.JSONObject;
import org.pelsaria.beautydetec.callback.ResponseCallback;
import org.pelsaria.beautydetec.utils.ToastUtils;

class ExpertMessageCallback implements ResponseCallback {

    private final ReleaseActivity releaseActivity;

    ExpertMessageCallback(ReleaseActivity releaseActivity) {
        this.releaseActivity = releaseActivity;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            // Requires a "message" key. If it is missing or the JSON is bad, no ticket refresh
            // runs and the loading dialog is closed.
            String message = json.getString("message");
            // Only code 2000 is a published post. A refusal is told and the screen stays open with
            // what was typed.
            if (json.getInt("code") != 2000) {
                releaseActivity.dismissLoading();
                ToastUtils.getInstance().showToast(releaseActivity, message);
                return;
            }
            releaseActivity.requestTicket(message);
        } catch (JSONException e) {
            e.printStackTrace();
            releaseActivity.dismissLoading();
        }
    }

}
