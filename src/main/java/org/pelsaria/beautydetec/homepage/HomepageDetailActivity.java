/*
 * Shows one post and its expert comments, opened either from the homepage with a "post_id" extra
 * or from a push notification whose JSON extras carry the id. initData resolves the id and issues
 * the detail request, answered by DetailResponseCallback, and the comment request, answered by
 * CommentResponseHandler. The sub-judgment button opens HomepageCommentActivity for a result, and
 * a successful submit clears and reloads the comments. Leaving a push-opened screen starts
 * HomeActivity and sets backToHome.
 */
package org.pelsaria.beautydetec.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.pelsaria.beautydetec.BaseActivity;
import org.pelsaria.beautydetec.HomeActivity;
import org.pelsaria.beautydetec.api.PostApi;
import org.pelsaria.beautydetec.bean.CommentInfo;
import org.pelsaria.beautydetec.bean.PostInfo;
import org.pelsaria.beautydetec.release.adapter.ReleaseDetailExpertAdapter;
import org.pelsaria.beautydetec.utils.ActivityStack;
import org.pelsaria.beautydetec.utils.SharedPrefsUtils;
import org.pelsaria.beautydetecpro.R;

public class HomepageDetailActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Request code matched in onActivityResult to recognise the comment screen returning.
	 */
	public static final int REQUEST_COMMENT = 1;
	/**
	 * Static so it outlives this instance; this class only sets it to true, on leaving a
	 * push-opened screen.
	 */
	public static boolean backToHome = false;
	private ListView expertListView;
	GridView picGridView;

	private String way,postId;
	RelativeLayout progressLayout;
	ImageView headPicView;
	/**
	 * Package-visible, like the other fields without modifiers, so DetailResponseCallback and the
	 * click listeners can fill and read them.
	 */
	TextView userNameView, testItemView, fromView, descView, joinNumView, testResultView;
	private TextView subJudgmentView;
	/**
	 * Shared by commentAdapter and ExpertItemClickListener, which indexes it by list position.
	 */
	List<CommentInfo> comments;
	ReleaseDetailExpertAdapter commentAdapter;
	ArrayList<String> pictureUrls;
	/**
	 * Null until DetailResponseCallback parses the detail; the sub-judgment button and grid taps
	 * read it, so both need that response first.
	 */
	PostInfo postInfo;
	Intent expertIntent;
	View blockView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleText(R.string.post_details);
		setLeftImage(R.drawable.arrow_left);
		setContentLayout(R.layout.activity_homepage_detail);
		ActivityStack.getInstance().push(this);
	}

	@Override
	protected void initViews(View contentView) {
		expertListView = (ListView) contentView.findViewById(R.id.homepageDetail_lv_expert);
		comments = new ArrayList<CommentInfo>();
		commentAdapter = new ReleaseDetailExpertAdapter(this ,comments );
		expertListView.setAdapter(commentAdapter);

		blockView = findViewById(R.id.homepageDetail_v_block);

		picGridView = (GridView)findViewById(R.id.homepageDetail_gradview);

		progressLayout = (RelativeLayout)findViewById(R.id.common_rl_progressbar);
		// The overlay shows from the start and DetailResponseCallback hides it on success or parse
		// failure.
		progressLayout.setVisibility(View.VISIBLE);
		
		subJudgmentView = (TextView)findViewById(R.id.homepageDetail_tv_subjudgment);
		subJudgmentView.setOnClickListener(this);
		
		headPicView = (ImageView)findViewById(R.id.homepageDetail_civ_headPic);
		userNameView = (TextView)findViewById(R.id.homepageDetail_tv_userName);
		testItemView = (TextView)findViewById(R.id.homepageDetail_tv_testItem);
		fromView = (TextView)findViewById(R.id.homepageDetail_tv_from);
		descView = (TextView)findViewById(R.id.homepageDetail_tv_desc);
		joinNumView = (TextView)findViewById(R.id.homepageDetail_tv_joinNum);
		testResultView = (TextView)findViewById(R.id.homepageDetail_tv_testResult);
		
		picGridView.setOnItemClickListener(new ImageItemClickListener(this));
		expertListView.setOnItemClickListener(new ExpertItemClickListener(this));
	}

	@Override
	protected void initData() {
		way = getIntent().getStringExtra("way");
		// Any other value, including a missing extra, takes the push path.
		if("homepage".equals(way)){
			postId = getIntent().getStringExtra("post_id");
		}else{
			// Opened from a push notification: the post id is inside the JSON extras
			String pushText = getIntent().getExtras().getString(cn.jpush.android.api.JPushInterface.EXTRA_EXTRA);
			try {
				JSONObject jsonObject = new JSONObject(pushText);
				// If the push JSON fails to parse, postId stays null and both requests below are
				// still sent with it.
				postId = jsonObject.getString("post_id");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		loadPostDetail();
		loadComments(postId);
	}
	
	private void loadPostDetail() {
		// Falls back to an empty token when none is stored.
		String token = (String) SharedPrefsUtils.getValue(HomepageDetailActivity.this, "token", "");
		PostApi.getInstance(this).getExpertDetections(token, postId, new DetailResponseCallback(this));
	}

	/**
	 * Takes the id as a parameter, though both callers pass the postId field.
	 */
	private void loadComments(String postId) {
		String token = (String) SharedPrefsUtils.getValue(HomepageDetailActivity.this, "token", "");
		PostApi.getInstance(this).getPostComments(token, postId, new CommentResponseHandler(this));
	}

	@Override
	protected void setListeners() {
	}

	@Override
	protected void onBackClick(View v) {
		// A push-opened screen starts HomeActivity and raises backToHome before finishing; a
		// homepage-opened one just finishes.
		if("push".equals(way)){
			backToHome = true;
			startActivity(new Intent(HomepageDetailActivity.this,HomeActivity.class));
		}
		finish();
		overridePendingTransition(R.anim.anim_slider_left_in,
				R.anim.anim_slider_right_out);
	}
	
	/**
	 * Same steps as onBackClick, without calling super.
	 */
	public void onBackPressed(){
		if("push".equals(way)){
			backToHome = true;
			startActivity(new Intent(HomepageDetailActivity.this,HomeActivity.class));
		}
		finish();
		overridePendingTransition(R.anim.anim_slider_left_in,
				R.anim.anim_slider_right_out);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.homepageDetail_tv_subjudgment:
				expertIntent = new Intent(this, HomepageCommentActivity.class);
				expertIntent.putExtra("postInfo", postInfo);
				// Started for a result so onActivityResult can reload the comments after a score
				// is sent.
				startActivityForResult(expertIntent, REQUEST_COMMENT);
				overridePendingTransition(R.anim.anim_slider_right_in,R.anim.anim_slider_left_out);
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK for REQUEST_COMMENT reloads; backing out of the comment screen returns no
		// result and changes nothing.
		if(resultCode == RESULT_OK) {
			if(requestCode == REQUEST_COMMENT) {
				// Cleared first because this same list backs commentAdapter and the reload fills
				// it again.
				comments.clear();
				loadComments(postId);
			}
		}
	}

}
