/*
 * Parses one page of community posts for CommunityFragment from a reply whose data object holds a
 * posts array. It sets hasMore when exactly 10 posts arrive, converts each element to a PostInfo
 * with JsonUtils and appends it to the fragment's posts list. It then updates the empty view,
 * refreshes the adapter, hides the spinner and ends the pull-to-refresh. On a JSONException only
 * the spinner and the refresh state are reset.
 */
package org.pelsaria.beautydetec;

import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.pelsaria.beautydetec.bean.PostInfo;
import org.pelsaria.beautydetec.callback.ResponseCallback;
import org.pelsaria.beautydetec.network.JsonUtils;
import org.pelsaria.beautydetec.utils.LogUtils;

class PostListCallback implements ResponseCallback {
	final CommunityFragment fragment;

	PostListCallback(CommunityFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(String result) {
		LogUtils.info("community", result);
		try {
			JSONObject json = new JSONObject(result);
			JSONObject data = json.getJSONObject("data");
			JSONArray postArray = data.getJSONArray("posts");
			// Treats 10 as the page size: a page of 7 ends paging, while a page of exactly 10
			// allows one more pull-up, even if that next page comes back empty.
			if (postArray.length() == 10) {
				this.fragment.hasMore = true;
			} else {
				this.fragment.hasMore = false;
			}
			int postCount = postArray.length();

			for (int i = 0; i < postCount; i++) {
				PostInfo info = JsonUtils.fromJson(postArray.getJSONObject(i)
						.toString(), PostInfo.class);
				// Appends to the list; CommunityRefreshListener clears posts before reloading page
				// 0.
				this.fragment.posts.add(info);
			}
			// Uses the accumulated list, so the empty view appears only when no post has been
			// loaded at all.
			if (this.fragment.posts.size() > 0) {
				this.fragment.emptyView.setVisibility(View.GONE);
			} else {
				this.fragment.emptyView.setVisibility(View.VISIBLE);
			}
			this.fragment.adapter.notifyDataSetChanged();
			this.fragment.progressBar.setVisibility(View.GONE);
			this.fragment.refreshListView.onRefreshComplete();
		} catch (JSONException e) {
			e.printStackTrace();
			this.fragment.progressBar.setVisibility(View.GONE);
			this.fragment.refreshListView.onRefreshComplete();
		}
	}
}
