/*
 * Turns the list's two pull gestures into feed requests by editing CommunityFragment's posts and
 * page fields and then calling its loadPosts.
 */
package org.pelsaria.beautydetec;

import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.pelsaria.beautydetecpro.R;

class CommunityRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
 final  CommunityFragment fragment;

 CommunityRefreshListener(CommunityFragment fragment) {
  this.fragment = fragment;
 }

 @Override
 public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
  // Clearing before the request makes the page-0 result replace the feed instead of being appended
  // after the old posts.
  this.fragment.posts.clear();
  this.fragment.adapter.notifyDataSetChanged();
  this.fragment.page = 0;
  this.fragment.loadPosts(this.fragment.getActivity(), this.fragment.page);
 }

 @Override
 public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
  // hasMore comes from PostListCallback and reflects the size of the last page received.
  if(this.fragment.hasMore){
   this.fragment.page = fragment.page + 1;
   this.fragment.loadPosts(this.fragment.getActivity(), this.fragment.page);
  }else{
   Toast.makeText(fragment.getActivity(), this.fragment.getResources().getString(R.string.no_more_data), Toast.LENGTH_SHORT).show();
   // No request is made on this path, so no callback will end the refresh; the pull indicator is
   // stopped here instead.
   this.fragment.refreshListView.onRefreshComplete();
  }
 }
}
