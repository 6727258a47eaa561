/*
 * Parses a comment reply and appends each entry of data.comment to the detail activity's comments
 * list as a CommentInfo bean. It then shows or hides blockView by the size of that list and tells
 * commentAdapter to redraw. The activity's comments, blockView and commentAdapter are shared state
 * that this handler changes directly.
 */
package org.pelsaria.beautydetec.homepage;

import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.pelsaria.beautydetec.bean.CommentInfo;
import org.pelsaria.beautydetec.callback.ResponseCallback;
import org.pelsaria.beautydetec.network.JsonUtils;
import org.pelsaria.beautydetec.utils.LogUtils;

/**
 * Appends the expert comments of the post (data.comment) to the detail list. The block above the
 * list shows only while there are comments.
 */
class CommentResponseHandler implements ResponseCallback {
    final HomepageDetailActivity activity;

    CommentResponseHandler(HomepageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        LogUtils.log("comment", response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONObject dataObject = jsonObject.getJSONObject("data");
            JSONArray commentArray = dataObject.getJSONArray("comment");
            int size = commentArray.length();
            // Each element is turned back into text so that JsonUtils can map it to the bean by
            // its key names.
            for (int i = 0; i < size; i++) {
                CommentInfo commentInfo = JsonUtils.fromJson(commentArray.getJSONObject(i).toString(), CommentInfo.class);
                activity.comments.add(commentInfo);
            }
            // The test is on the whole list, not on this reply, so comments added earlier keep the
            // block visible even when this reply's array is empty.
            if (activity.comments.size() == 0) {
                activity.blockView.setVisibility(View.GONE);
            } else {
                activity.blockView.setVisibility(View.VISIBLE);
            }
            activity.commentAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
