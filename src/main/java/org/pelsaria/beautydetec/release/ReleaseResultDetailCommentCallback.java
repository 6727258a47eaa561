/*
 * Parses the comments returned for one post, appends each to the detail activity's comment list
 * and refreshes the expert list. It then decides whether the subjective-judgment button is shown.
 * The button appears only when the number of held comments equals the post's expert limit and the
 * post's is_subjective_comment flag is not "1"; the activity's judgmentDone field keeps that flag.
 * The progress layout is hidden on both the parsed path and the malformed-response path.
 */
package org.pelsaria.beautydetec.release;

import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.pelsaria.beautydetec.bean.CommentInfo;
import org.pelsaria.beautydetec.callback.ResponseCallback;
import org.pelsaria.beautydetec.network.JsonUtils;
import org.pelsaria.beautydetec.utils.LogUtils;

class ReleaseResultDetailCommentCallback implements ResponseCallback {

    final ReleaseResultDetailActivity activity;

    ReleaseResultDetailCommentCallback(ReleaseResultDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String json) {
        LogUtils.log("comment", json);
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject jData = jsonObject.getJSONObject("data");
            JSONArray jArray = jData.getJSONArray("comment");
            int size = jArray.length();
            for (int i = 0; i < size; i++) {
                CommentInfo commentInfo = JsonUtils.fromJson(jArray.getJSONObject(i).toString(), CommentInfo.class);
                // Comments are appended rather than replacing earlier entries, so the counts below
                // include whatever the list already held.
                activity.comments.add(commentInfo);
            }
            if (activity.comments.size() == 0) {
                activity.blockView.setVisibility(View.GONE);
            }
            // The own judgment is offered once all experts have commented and it was not given yet
            if (activity.comments.size() == Integer.valueOf(activity.postInfo.getProfessor_number_limit())) {
                activity.judgmentDone = activity.postInfo.getIs_subjective_comment();
                if ("1".equals(activity.judgmentDone)) {
                    activity.subJudgmentButton.setVisibility(View.GONE);
                } else {
                    activity.subJudgmentButton.setVisibility(View.VISIBLE);
                }
            } else {
                activity.subJudgmentButton.setVisibility(View.GONE);
            }
            activity.progressLayout.setVisibility(View.GONE);
            activity.expertAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            activity.progressLayout.setVisibility(View.GONE);
        }
    }
}
