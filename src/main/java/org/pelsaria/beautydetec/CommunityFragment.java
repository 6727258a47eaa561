/*
 * Shows a paged feed of community posts in a pull-to-refresh list. onCreateView binds an adapter
 * to the shared posts list and then asks PostApi for page 0. PostListCallback appends each
 * returned page to posts, sets hasMore and hides the spinner. CommunityRefreshListener resets or
 * advances page before calling loadPosts again. posts, adapter, hasMore, page and the views are
 * package or public fields because those two helper classes read and write them directly.
 */
package org.pelsaria.beautydetec;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.pelsaria.beautydetec.api.PostApi;
import org.pelsaria.beautydetec.bean.PostInfo;
import org.pelsaria.beautydetec.community.feed.PostListAdapter;
import org.pelsaria.beautydetec.utils.SharedPrefsUtils;
import org.pelsaria.beautydetecpro.R;

public class CommunityFragment extends Fragment implements View.OnClickListener {
	RelativeLayout progressBar;
	PullToRefreshListView refreshListView;
	private ListView listView;
	public PostListAdapter adapter;
	public List<PostInfo> posts;
	public TextView emptyView;
	/** 服务端是否还有更多数据 */
	boolean hasMore;
	/**
	 * Zero-based page index sent to the server; it is reset to 0 on pull-down and raised by one on
	 * each pull-up that finds hasMore set.
	 */
	int page = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View community = inflater.inflate(R.layout.fragment_community, null);
		refreshListView = (PullToRefreshListView) community.findViewById(R.id.community_lv_content);
		emptyView = (TextView) community.findViewById(R.id.community_tv_nodate);
		progressBar = (RelativeLayout) community.findViewById(R.id.common_rl_progressbar);
		// The spinner stays visible until PostListCallback hides it, on success or on a JSON
		// error.
		progressBar.setVisibility(View.VISIBLE);
		listView = refreshListView.getRefreshableView();
		posts = new ArrayList<PostInfo>();
		// The adapter wraps the same list object that the callback appends to, so
		// notifyDataSetChanged is enough to show new posts; assigning a new list to posts would
		// leave the adapter on the old one.
		adapter = new PostListAdapter(getActivity(), posts);
		listView.setAdapter(adapter);
		// Runs only after posts, adapter, emptyView and progressBar exist, because the callback
		// writes into all of them.
		loadPosts(getActivity(), page);
		refreshListView.setOnRefreshListener(new CommunityRefreshListener(this));
		return community;
	}

	public void loadPosts(Context context, int page) {
		// The stored login token is read again on every request, so a token saved after the
		// fragment was created is still sent.
		String token = (String) SharedPrefsUtils.getValue(context, "token", "");
		PostApi.getInstance(context).getCommunityPosts(token, page, new PostListCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		default:
			break;
		}
	}

}
