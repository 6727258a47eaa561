/*
 * Handles one page of posts by parsing data.posts, appending each entry as a PostInfo to the
 * activity's list, toggling the empty view and refreshing the adapter. It also sets the activity's
 * loading flag, which the pull-up listener reads before asking for another page. Both the success
 * path and the JSON-error path hide the progress layout and call onRefreshComplete, so the
 * pull-to-refresh control does not stay in its refreshing state.
 */
package org.pelsaria.beautydetec.release;

import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.pelsaria.beautydetec.bean.PostInfo;
import org.pelsaria.beautydetec.callback.ResponseCallback;
import org.pelsaria.beautydetec.network.JsonUtils;
import org.pelsaria.beautydetec.utils.LogUtils;

class ReleaseResultPostsCallback implements ResponseCallback {

    final ReleaseResultActivity activity;

    ReleaseResultPostsCallback(ReleaseResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String json) {
        LogUtils.log("postinfo", json);
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject jData = jsonObject.getJSONObject("data");
            JSONArray jArray = jData.getJSONArray("posts");
            // A full page of 10 posts means more may follow
            if(jArray.length() == 10){
                // For instance, a page of 10 sets loading to true, while a page of 7 or 0 sets it
                // to false, and the next pull-up then only shows the no-more-data toast.
                activity.loading = true;
            }else{
                activity.loading = false;
            }
            int size = jArray.length();
            for (int i = 0; i < size; i++) {
                PostInfo postInfo = JsonUtils.fromJson(jArray.getJSONObject(i).toString(), PostInfo.class);
                // Posts are appended to the existing list; clearing it for a fresh load is done by
                // the refresh listener before the request is sent.
                activity.posts.add(postInfo);
            }
            if (activity.posts.size() > 0) {
                activity.emptyView.setVisibility(View.GONE);
            } else {
                activity.emptyView.setVisibility(View.VISIBLE);
            }
            activity.adapter.notifyDataSetChanged();
            activity.progressLayout.setVisibility(View.GONE);
            activity.refreshListView.onRefreshComplete();

        } catch (JSONException e) {

            // A malformed response is printed, and the progress and refresh state are ended.
            e.printStackTrace();
            activity.progressLayout.setVisibility(View.GONE);
            activity.refreshListView.onRefreshComplete();
        }
    }
}
