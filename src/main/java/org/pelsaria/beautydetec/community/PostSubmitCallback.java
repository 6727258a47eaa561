/*
 * Handles the reply to publishing a post. It logs the raw reply, takes the first entry of
 * data.current_post as a PostInfo, dismisses the progress dialog, and finishes
 * CommunityPostActivity with RESULT_CODE_POST and the post under "post".
 * CommunityCommentListActivity stores that post and passes it on when it closes.
 */
package org.pelsaria.beautydetec.community;

import android.content.Intent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.pelsaria.beautydetec.bean.PostInfo;
import org.pelsaria.beautydetec.callback.ResponseCallback;
import org.pelsaria.beautydetec.network.JsonUtils;
import org.pelsaria.beautydetec.utils.LogUtils;

class PostSubmitCallback implements ResponseCallback {
    final CommunityPostActivity activity;
    private PostInfo post;

    PostSubmitCallback(CommunityPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String result) {
        // Logged before parsing, so the raw reply is recorded even when parsing fails.
        LogUtils.log("communitypost",result);


        try {
            JSONObject json = new JSONObject(result);
            JSONObject jsonObject = json.getJSONObject("data");
            JSONArray array = jsonObject.getJSONArray("current_post");

            // If the array is empty, post stays null and the screen still finishes with
            // RESULT_CODE_POST and a null "post" extra.
            if (array.length() > 0) {
                post = JsonUtils.fromJson(array.getJSONObject(0).toString(), PostInfo.class);
            }


            activity.dismissProgress();
            Intent intent = new Intent();
            intent.putExtra("post", post);
            activity.setResult(CommunityPostActivity.RESULT_CODE_POST, intent);
            activity.finish();

        } catch (JSONException e) {
            // On a JSON error the progress dialog is dismissed and the screen stays open.
            e.printStackTrace();
            activity.dismissProgress();
        }
    }
}
