package org.pelsaria.beautydetec.community;

import org.json.JSONException;
import org.json.JSONObject;
import org.pelsaria.beautydetec.callback.ResponseCallback;
import org.pelsaria.beautydetec.utils.ToastUtils;
import org.pelsaria.beautydetecpro.R;

/**
 * Marks the post as liked on the list screen whenever a response arrives.
 */
class LikeCallback implements ResponseCallback {
    final CommunityCommentListActivity activity;

    LikeCallback(CommunityCommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String result) {
        try {
            // The state changes before parsing, so it changes even when reading "message" throws.
            // goodNum 4 becomes 5 and goes back via back().
            activity.isGood = "1";
            activity.goodNum++;
            activity.favorIcon.setImageResource(R.drawable.icon_heart_selected);
            activity.favorText.setTextColor(activity.getResources().getColor(R.color.text_light));
            JSONObject json = new JSONObject(result);
            String message = json.getString("message");
            ToastUtils.getInstance().showToast(activity, message);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
