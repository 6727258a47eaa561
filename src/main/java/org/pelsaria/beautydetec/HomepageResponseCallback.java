/*
 * Handles one page of home posts. data.posts is parsed into PostInfo objects appended to the
 * fragment's list, and hasMore is set from the page size. The empty notice is toggled, then the
 * loading overlay and pull indicator are closed.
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

class HomepageResponseCallback implements ResponseCallback {

	final HomepageFragment fragment;

	HomepageResponseCallback(HomepageFragment homepageFragment) {
		fragment = homepageFragment;
	}

	@Override
	public void onResponse(String result) {
		LogUtils.log("Homepage", result);
		try {
			JSONObject json = new JSONObject(result);
			JSONObject data = json.getJSONObject("data");
			JSONArray datas = data.getJSONArray("posts");

			// 满一页（10条）时认为还有更多数据
			if (datas.length() == 10) {
				fragment.hasMore = true;
			} else {
				fragment.hasMore = false;
			}
			// Appends rather than replaces: pages of 10 and then 4 leave 14 posts and hasMore
			// false.
			int length = datas.length();
			for (int i = 0; i < length; i++) {
				PostInfo info = JsonUtils.fromJson(datas.getJSONObject(i)
						.toString(), PostInfo.class);
				fragment.posts.add(info);
			}
			// Tested on the whole list, so an empty later page keeps the notice hidden when
			// earlier posts exist.
			if (fragment.posts.size() > 0) {
				fragment.emptyView.setVisibility(View.GONE);
			} else {
				fragment.emptyView.setVisibility(View.VISIBLE);
			}
			fragment.adapter.notifyDataSetChanged();
			fragment.progressLayout.setVisibility(View.GONE);
			fragment.listView.onRefreshComplete();
		} catch (JSONException e) {
			// An error reply has no data.posts: the loading indicators end all the same.
			fragment.progressLayout.setVisibility(View.GONE);
			fragment.listView.onRefreshComplete();
			e.printStackTrace();
		}
	}
}
