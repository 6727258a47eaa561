/*
 * Shows the comments of one post with pull-to-refresh paging, plus comment and like buttons, and
 * reports changes back to the screen that opened it. initData reads the post's counts and flags
 * from the intent and loads page 0. CommentListLoadCallback, CommentListRefreshListener,
 * LikeCallback and UnlikeCallback share the package-visible fields page, hasMore, comments,
 * commentAdapter, isGood, goodNum and the views. On leaving, back() returns the comment count, the
 * like state, the list position and, if one was published, the new post.
 */
package org.pelsaria.beautydetec.community;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.pelsaria.beautydetec.BaseActivity;
import org.pelsaria.beautydetec.api.PostApi;
import org.pelsaria.beautydetec.bean.CommentInfo;
import org.pelsaria.beautydetec.bean.PostInfo;
import org.pelsaria.beautydetec.community.feed.CommentListAdapter;
import org.pelsaria.beautydetec.utils.ActivityStack;
import org.pelsaria.beautydetec.utils.SharedPrefsUtils;
import org.pelsaria.beautydetecpro.R;

/**
 * 评论列表
 * */

public class CommunityCommentListActivity extends BaseActivity implements View.OnClickListener {

	private TextView									commentCountText;
	PullToRefreshListView			commentListView;
	private ListView								listView;
	TextView											emptyText;
	/**
	 * Zero-based page index sent to getCommunityComments. Pull-down resets it to 0 and each
	 * pull-up that loads raises it by one.
	 */
	int															page	= 0;
	CommentListAdapter									commentAdapter;
	List<CommentInfo>								comments;
	/**
	 * Set by CommentListLoadCallback from the size of the last page; pull-up loads only while it
	 * is true.
	 */
	boolean											hasMore;
	private String									postId;
	/**
	 * Becomes true once CommunityPostActivity returns a new post. This switches back() to result
	 * code 4 and adds the post to the result.
	 */
	private boolean									postChanged;
	private PostInfo								post;
	RelativeLayout									progressLayout;
	ImageView												favorIcon;
	TextView												favorText;
	/**
	 * Like state kept as a string: "1" means liked and UnlikeCallback sets "0". It is compared
	 * with "1" and never parsed.
	 */
	String													isGood;
	private int											position;
	/**
	 * Comment count kept as a string for the header; it is parsed to an int when a comment is
	 * added and when the result is sent back.
	 */
	private String									commentNum;
	private String									isComment;
	/**
	 * Like count from the "goodnum" extra; LikeCallback and UnlikeCallback change it by one.
	 */
	int															goodNum;
	public static final int	RESULT_CODE_COMMENT_LIST	= 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleText(R.string.community);
		setLeftImage(R.drawable.arrow_left);
		setRightText(R.string.post);
		setRightTextColor(R.color.title_text_selectior);
		setContentLayout(R.layout.activity_community_comment_list);
		ActivityStack.getInstance().push(this);
	}

	@Override
	protected void initViews(View root) {
		commentCountText = (TextView) findViewById(R.id.commenthead_tv_commentnum);
		commentListView = (PullToRefreshListView) findViewById(R.id.commonlist_lv);
		emptyText = (TextView) findViewById(R.id.commentlist_tv_nodate);
		progressLayout = (RelativeLayout) findViewById(R.id.common_rl_progressbar);
		// The spinner stays visible until the first page reply hides it, whether parsing succeeds
		// or fails.
		progressLayout.setVisibility(View.VISIBLE);
		listView = commentListView.getRefreshableView();
		comments = new ArrayList<CommentInfo>();
		// The adapter is built over the comments list, so the rows update by changing comments and
		// calling notifyDataSetChanged.
		commentAdapter = new CommentListAdapter(this, comments);
		listView.setAdapter(commentAdapter);
		favorIcon = (ImageView) findViewById(R.id.commentlist_iv_favor);
		favorText = (TextView) findViewById(R.id.commentlist_tv_favor);
		findViewById(R.id.commentlist_rl_comment).setOnClickListener(this);
		findViewById(R.id.commentlist_rl_favor).setOnClickListener(this);
		commentListView.setOnRefreshListener(new CommentListRefreshListener(this));
	}

	@Override
	protected void setListeners() {

	}

	@Override
	protected void initData() {
		Intent intent = getIntent();
		commentNum = intent.getStringExtra("commentnum");
		commentCountText.setText(commentNum);
		isGood = intent.getStringExtra("isgood");
		isComment = intent.getStringExtra("isComment");
		position = intent.getIntExtra("positon", 0);
		postId = intent.getStringExtra("postid");
		loadComments(page);

		goodNum = Integer.valueOf(intent.getStringExtra("goodnum"));
		if (isGood.equals("1")) {
			favorIcon.setImageResource(R.drawable.icon_heart_selected);
			favorText.setTextColor(getResources().getColor(R.color.text_light));
		}
		else {
			favorIcon.setImageResource(R.drawable.icon_heart_noemal);
			favorText.setTextColor(getResources().getColor(R.color.text_gray));
		}
	}

	/**
	 * Sends the page argument, not the field; callers update the field first and then pass it in.
	 */
	final void loadComments(int page) {
		String token = (String) SharedPrefsUtils.getValue(this, "token", "");
		PostApi.getInstance(this).getCommunityComments(token, page, postId, new CommentListLoadCallback(this));
	}

	@Override
	protected void onBackClick(View v) {
		back();
	}

	private void back() {
		// Both branches send the same extras. The changed branch also adds the new post and uses
		// result code 4 instead of RESULT_CODE_COMMENT_LIST (3).
		if (postChanged) {
			Intent intent = new Intent();
			intent.putExtra("commentnum", Integer.valueOf(commentNum));
			intent.putExtra("isComment", isComment);
			intent.putExtra("post", post);
			intent.putExtra("isgood", isGood);
			intent.putExtra("positon", position);
			intent.putExtra("goodnum", goodNum);
			setResult(4, intent);
			finish();
			overridePendingTransition(R.anim.anim_slider_left_in, R.anim.anim_slider_right_out);
		}
		else {
			Intent intent = new Intent();
			intent.putExtra("commentnum", Integer.valueOf(commentNum));
			intent.putExtra("isComment", isComment);
			intent.putExtra("isgood", isGood);
			intent.putExtra("positon", position);
			intent.putExtra("goodnum", goodNum);
			setResult(RESULT_CODE_COMMENT_LIST, intent);
			finish();
			overridePendingTransition(R.anim.anim_slider_left_in, R.anim.anim_slider_right_out);
		}
	}

	@Override
	public void onBackPressed() {
		back();
	}

	@Override
	protected void onRightClick(View v) {
		startActivityForResult(new Intent(this, CommunityPostActivity.class), 1);
		overridePendingTransition(R.anim.anim_slider_left_in, R.anim.anim_slider_right_out);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.commentlist_rl_comment:
				Intent intent = new Intent(this, CommunityCommentActivity.class);
				intent.putExtra("postid", postId);
				// Request code 1. The comment screen answers with result code 1, which
				// onActivityResult handles.
				startActivityForResult(intent, 1);
				break;
			case R.id.commentlist_rl_favor:
				toggleFavor();
				break;
		}
	}

	private void toggleFavor() {
		String token = (String) SharedPrefsUtils.getValue(this, "token", "");

		// Both like states call likeCommunityPost; only the callback differs, UnlikeCallback when
		// already liked and LikeCallback otherwise.
		if (isGood.equals("1")) {
			PostApi.getInstance(this).likeCommunityPost(token, postId, new UnlikeCallback(this));

		}
		else {
			PostApi.getInstance(this).likeCommunityPost(token, postId, new LikeCallback(this));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// RESULT_CODE_POST (2) comes from CommunityPostActivity. The post is only stored here and
		// is passed on later by back().
		if (resultCode == CommunityPostActivity.RESULT_CODE_POST) {
			post = (PostInfo) data.getSerializableExtra("post");
			postChanged = true;
		}

		// a new comment was submitted
		if (resultCode == 1) {
			CommentInfo comment = (CommentInfo) data.getSerializableExtra("comment");
			// For example, "4" becomes "5": the string is parsed, raised by one and turned back
			// into a string for the header.
			commentNum = Integer.valueOf(commentNum) + 1 + "";
			commentCountText.setText(commentNum);
			emptyText.setVisibility(View.GONE);
			// Inserted at index 0 so the new comment shows first without reloading the page.
			comments.add(0, comment);
			commentAdapter.notifyDataSetChanged();
			// Records that the user has commented; back() reports it.
			isComment = "1";
		}
	}

}
