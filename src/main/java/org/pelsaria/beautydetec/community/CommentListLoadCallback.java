/*
 * Handles the server reply to a comment-page request for CommunityCommentListActivity. It parses
 * the data.comment array, appends each entry to the activity's comments list and sets its hasMore
 * flag from the page size, then refreshes the adapter and hides the loading views. It writes
 * straight into the activity's package-visible fields, so comments, commentAdapter, emptyText,
 * progressLayout and commentListView must already be set by initViews.
 */
package org.pelsaria.beautydetec.community;

import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.pelsaria.beautydetec.bean.CommentInfo;
import org.pelsaria.beautydetec.callback.ResponseCallback;
import org.pelsaria.beautydetec.network.JsonUtils;

class CommentListLoadCallback implements ResponseCallback {
    final CommunityCommentListActivity activity;

    CommentListLoadCallback(CommunityCommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String result) {

        try {
            JSONObject json = new JSONObject(result);
            JSONObject jsonObject = json.getJSONObject("data");
            // A missing data object or comment array throws JSONException, which goes to the catch
            // below and leaves hasMore and the list as they were.
            JSONArray array = jsonObject.getJSONArray("comment");
            // a full page of 10 means more may follow
            if (array.length() == 10) {
                activity.hasMore = true;
            }
            else {
                activity.hasMore = false;

            }

            CommentInfo comment;
            int size = array.length();
            // Entries are appended, not replaced. Pull-down clears the list before asking for page
            // 0, so a later page-1 reply adds its rows after the page-0 rows.
            for (int i = 0; i < size; i++) {
                comment = JsonUtils.fromJson(array.getJSONObject(i).toString(), CommentInfo.class);
                activity.comments.add(comment);
            }
            // This checks the whole list built so far, not only this page, so an empty later page
            // keeps the placeholder hidden.
            if (activity.comments.size() > 0)
                activity.emptyText.setVisibility(View.GONE);
            else
                activity.emptyText.setVisibility(View.VISIBLE);

            activity.commentAdapter.notifyDataSetChanged();
            activity.progressLayout.setVisibility(View.GONE);
            activity.commentListView.onRefreshComplete();

        } catch (JSONException e) {
            // On a parse error the spinner and the refresh indicator stop too.
            e.printStackTrace();
            activity.progressLayout.setVisibility(View.GONE);
            activity.commentListView.onRefreshComplete();
        }

    }
}
