package org.pelsaria.beautydetec.community;

import org.json.JSONException;
import org.json.JSONObject;
import org.pelsaria.beautydetec.callback.ResponseCallback;
import org.pelsaria.beautydetec.utils.ToastUtils;
import org.pelsaria.beautydetecpro.R;

/**
 * Marks the post as liked on the list screen when the server accepts the request.
 */
class LikeCallback implements ResponseCallback {
    final CommunityCommentListActivity activity;

    LikeCallback(CommunityCommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String result) {
        try {
            // The reply is parsed first; only code 2000 changes the state, so a refusal or a reply
            // that isn't JSON leaves it as it was.
            JSONObject json = new JSONObject(result);
            String message = json.getString("message");
            if (json.getInt("code") == 2000) {
                // goodNum 4 becomes 5 and goes back via back().
                activity.isGood = "1";
                activity.goodNum++;
                activity.favorIcon.setImageResource(R.drawable.icon_heart_selected);
                activity.favorText.setTextColor(activity.getResources().getColor(R.color.text_light));
            }
            ToastUtils.getInstance().showToast(activity, message);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
