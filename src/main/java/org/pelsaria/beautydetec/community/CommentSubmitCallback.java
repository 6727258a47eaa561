/*
 * Handles the server reply to a new comment. It takes the first entry of data.current_comment as a
 * CommentInfo, dismisses the progress dialog, and finishes CommunityCommentActivity with result
 * code 1 and that comment under "comment". CommunityCommentListActivity checks for result code 1
 * to put the comment at the top of its list.
 */
package org.pelsaria.beautydetec.community;

import android.content.Intent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.pelsaria.beautydetec.bean.CommentInfo;
import org.pelsaria.beautydetec.callback.ResponseCallback;
import org.pelsaria.beautydetec.network.JsonUtils;

class CommentSubmitCallback implements ResponseCallback {
    final CommunityCommentActivity activity;
    private CommentInfo comment;

    CommentSubmitCallback(CommunityCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String result) {
        try {
            JSONObject json = new JSONObject(result);
            JSONObject jsonObject = json.getJSONObject("data");
            JSONArray array = jsonObject.getJSONArray("current_comment");

            // If the array is empty, comment stays null and the screen still finishes with result
            // 1 and a null extra.
            if (array.length() > 0) {
                comment = JsonUtils.fromJson(array.getJSONObject(0).toString(), CommentInfo.class);
            }


            activity.dismissProgress();
            Intent intent = new Intent();
            intent.putExtra("comment", comment);
            activity.setResult(1, intent);
            activity.finish();

        } catch (JSONException e) {
            // On a JSON error the progress dialog is dismissed and the screen stays open.
            e.printStackTrace();
            activity.dismissProgress();
        }
    }
}
