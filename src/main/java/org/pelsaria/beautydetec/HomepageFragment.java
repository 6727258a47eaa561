/*
 * Home tab showing pages of posts for the region stored in preferences. onCreateView builds the
 * list, shows the loading overlay and requests page 0. HomepageResponseCallback appends each reply
 * to posts, sets hasMore and hides the overlay. HomepageRefreshListener resets or advances page
 * and calls loadPosts again. posts is the same list the adapter displays, so it must be changed in
 * place and followed by notifyDataSetChanged.
 */
package org.pelsaria.beautydetec;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.pelsaria.beautydetec.api.PostApi;
import org.pelsaria.beautydetec.bean.PostInfo;
import org.pelsaria.beautydetec.homepage.adapter.PostListAdapter;
import org.pelsaria.beautydetec.utils.SharedPrefsUtils;
import org.pelsaria.beautydetecpro.R;

/**
 * 首页
 */
public class HomepageFragment extends Fragment implements OnClickListener {

	private ListView contentList; // 首页内容

	public RelativeLayout progressLayout; // 正在加载动画

	PullToRefreshListView listView; // 刷新加载

	public List<PostInfo> posts; // 内容

	PostListAdapter adapter; // adapter
	TextView emptyView; // 无数据显示

	/**
	 * Set by HomepageResponseCallback, and true only when the last reply held a full page of 10
	 * posts.
	 */
	boolean hasMore; // 是否有更多数据
	/**
	 * Zero-based page index sent with each request. It is reset to 0 on pull-down and incremented
	 * on pull-up.
	 */
	int page = 0; // 页码

	private int countryId; // 国家
	private int provinceId; // 省
	private int cityId; // 城市

	private PostInfo selectedPost;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_homepage, null);
		listView = (PullToRefreshListView) rootView
				.findViewById(R.id.homepage_lv_content);
		emptyView = (TextView) rootView.findViewById(R.id.homepage_tv_nodate);
		progressLayout = (RelativeLayout) rootView
				.findViewById(R.id.common_rl_progressbar);
		// Stays visible until the first reply, or a JSON failure while parsing it, hides it.
		progressLayout.setVisibility(View.VISIBLE);
		contentList = listView.getRefreshableView();

		posts = new ArrayList<PostInfo>();
		adapter = new PostListAdapter(getActivity(), posts);
		contentList.setAdapter(adapter);

		// Runs before the listeners are attached. The posts arrive later through
		// HomepageResponseCallback, not as a return value.
		loadPosts(getActivity(), page);

		// 设置刷新方式（下拉刷新、上拉加载）
		listView.setOnRefreshListener(new HomepageRefreshListener(this));
		// 设置item的点击事件
		contentList.setOnItemClickListener(new HomepageItemClickListener(this));
		return rootView;
	}

	/**
	 * 加载首页内容
	 */
	public void loadPosts(Context context, int page) {
		// 得到token值
		String token = (String) SharedPrefsUtils.getValue(context, "token", "");
		// 得到地区信息
		countryId = (Integer) SharedPrefsUtils.getValue(getActivity(),
				"country_id", 1);
		// Each region id falls back to 1 when no value is stored.
		provinceId = (Integer) SharedPrefsUtils.getValue(getActivity(),
				"province_id", 1);
		cityId = (Integer) SharedPrefsUtils.getValue(getActivity(), "city_id",
				1);
		// 获取首页内容
		PostApi.getInstance(context).getWillCommentPosts(token, page, countryId,
				provinceId, cityId, new HomepageResponseCallback(this));
	}

	@Override
	public void onClick(View v) {
	}
}
