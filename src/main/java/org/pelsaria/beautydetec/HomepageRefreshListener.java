package org.pelsaria.beautydetec;

import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.pelsaria.beautydetecpro.R;

class HomepageRefreshListener implements
		PullToRefreshBase.OnRefreshListener2<ListView> {

	final HomepageFragment fragment;

	HomepageRefreshListener(HomepageFragment homepageFragment) {
		fragment = homepageFragment;
	}

	/**
	 * Restarts from page 0. posts is cleared first because the response callback appends rather
	 * than replaces, and the adapter is told at once so the list shows no stale rows meanwhile.
	 */
	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		fragment.posts.clear();
		fragment.adapter.notifyDataSetChanged();
		fragment.page = 0;
		fragment.loadPosts(fragment.getActivity(), fragment.page);
	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		// The next page is requested only when the last response was a full page. Otherwise the
		// no-more-data toast is shown.
		if (fragment.hasMore) {
			fragment.page++;
			fragment.loadPosts(fragment.getActivity(), fragment.page);
		} else {
			Toast.makeText(fragment.getActivity(),
					fragment.getResources().getString(R.string.no_more_data),
					Toast.LENGTH_SHORT).show();
			fragment.listView.onRefreshComplete();
		}
	}
}
