package org.pelsaria.beautydetec;

import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.pelsaria.beautydetecpro.R;

class MessageRefreshListener implements
		PullToRefreshBase.OnRefreshListener2<ListView> {

	final MessageFragment fragment;

	MessageRefreshListener(MessageFragment messageFragment) {
		fragment = messageFragment;
	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		// Restarts from page 0 and clears messageList first, so the reload does not duplicate
		// entries.
		fragment.messageList.clear();
		fragment.messageAdapter.notifyDataSetChanged();
		fragment.pageIndex = 0;
		fragment.loadMessages(fragment.getActivity(), fragment.pageIndex);
	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		// The next page is requested only while hasMore is true. Otherwise the no-more-data
		// toast is shown and onRefreshComplete() is called on the list view.
		if (fragment.hasMore) {
			fragment.pageIndex++;
			fragment.loadMessages(fragment.getActivity(), fragment.pageIndex);
		} else {
			Toast.makeText(fragment.getActivity(),
					fragment.getResources().getString(R.string.no_more_data),
					Toast.LENGTH_SHORT).show();
			fragment.listView.onRefreshComplete();
		}
	}
}
