/*
 * Shows a post passed in as the "postInfo" extra and lets the user send a score for it. initData
 * fills the header from that PostInfo and shows up to two pictures; tapping either opens the
 * picture viewer at that index. Submit checks the typed score and sends it through PostApi with
 * the stored token, and CommentResponseCallback then closes the loading dialog and finishes the
 * screen with RESULT_OK.
 */
package org.pelsaria.beautydetec.homepage;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import org.pelsaria.beautydetec.BaseActivity;
import org.pelsaria.beautydetec.api.PostApi;
import org.pelsaria.beautydetec.bean.ConstantUrls;
import org.pelsaria.beautydetec.bean.PostInfo;
import org.pelsaria.beautydetec.release.PictureShowActivity;
import org.pelsaria.beautydetec.utils.ActivityStack;
import org.pelsaria.beautydetec.utils.DensityUtil;
import org.pelsaria.beautydetec.utils.ImageLoader;
import org.pelsaria.beautydetec.utils.MenuResources;
import org.pelsaria.beautydetec.utils.ProgressDialogs;
import org.pelsaria.beautydetec.utils.SharedPrefsUtils;
import org.pelsaria.beautydetec.utils.TimestampFormatter;
import org.pelsaria.beautydetec.utils.ToastUtils;
import org.pelsaria.beautydetecpro.R;

public class HomepageCommentActivity extends BaseActivity implements View.OnClickListener {

	private Intent pictureIntent;
	/**
	 * At most the first two picture names, the ones shown in picView1 and picView2, handed to the
	 * viewer on a tap.
	 */
	private ArrayList<String> pictureUrls;
	private ImageView picView1, picView2;
	private TextView userNameView, testItemView, fromView, descView, joinNumView;
	private ImageView headPicView;
	private TextView testResultView;
	/**
	 * Created anew on each submit and null before the first one.
	 */
	private Dialog loadingDialog;
	/**
	 * Package-visible so DialogOptionClickListener can write a chosen option into it.
	 */
	EditText commentInput;
	/**
	 * Taken from the incoming PostInfo and sent with every score.
	 */
	private String postId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleText(R.string.people_contrast);
		setLeftImage(R.drawable.arrow_left);
		setContentLayout(R.layout.activity_homepage_comment);
		ActivityStack.getInstance().push(this);
	}

	@Override
	protected void initViews(View contentView) {
		picView1 = (ImageView) findViewById(R.id.homepagecomment_iv_p1);
		picView2 = (ImageView) findViewById(R.id.homepagecomment_iv_p2);
		
		picView1.setOnClickListener(this);
		picView2.setOnClickListener(this);
		
		userNameView = (TextView) findViewById(R.id.homepagecomment_tv_userName);
		testItemView = (TextView) findViewById(R.id.homepagecomment_tv_testItem);
		fromView = (TextView) findViewById(R.id.homepagecomment_tv_from);
		descView = (TextView) findViewById(R.id.homepagecomment_tv_desc);
		joinNumView = (TextView) findViewById(R.id.homepagecomment_tv_joinNum);
		headPicView = (ImageView) findViewById(R.id.homepagecomment_civ_headPic);
		testResultView = (TextView) findViewById(R.id.homepagecomment_tv_testResult);
		commentInput = (EditText) findViewById(R.id.homepagecomment_tv_appraise);
		findViewById(R.id.homepagecomment_btn_submit).setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// A missing "postInfo" extra makes this null and the next line throws, so callers must
		// always pass it.
		PostInfo postInfo = (PostInfo)getIntent().getSerializableExtra("postInfo");
		postId = postInfo.getPost_id();
		// pictureUrls stays null when the post has no pictures; a post of one picture shows it in
		// the first view only.
		if(postInfo.getPicture_name().size()>0){
			// For three names, Math.min(2, 3) keeps names 0 and 1; the copy into a new ArrayList
			// is needed because putStringArrayListExtra takes an ArrayList.
			pictureUrls = new ArrayList<String>(postInfo.getPicture_name().subList(0, Math.min(2, postInfo.getPicture_name().size())));
			// Picture names go to the loader as they are, with no host prefix, unlike the head
			// picture below.
			ImageLoader.displayImage(postInfo.getPicture_name().get(0), picView1, R.color.default_pic);
			if (pictureUrls.size() > 1) {
				ImageLoader.displayImage(postInfo.getPicture_name().get(1), picView2, R.color.default_pic);
			}
		}
		userNameView.setText(postInfo.getNick_name());
		// The category code is mapped back to its menu display name before the contrast suffix is
		// added.
		String typeName = MenuResources.findNameByCode(this, postInfo.getCategory_id());
		testItemView.setText(typeName + getResources().getString(R.string.contrast));
		String timestamp = TimestampFormatter.formatTimestamp(postInfo.getTimestamp());
		// Reads as the formatted time, two spaces, the "from" label, then the client type.
		fromView.setText(timestamp + "  " + getResources().getString(R.string.from) + postInfo.getClient_type());
		descView.setText(postInfo.getBody());
		joinNumView.setText(postInfo.getProfessor_number_limit());
		testResultView.setText(postInfo.getDetect_result());
		ImageLoader.displayImage(ConstantUrls.APP_HOST + postInfo.getUser_face(), headPicView, R.drawable.icon_head);
	}

	@Override
	protected void setListeners() {
	}

	@Override
	protected void onBackClick(View v) {
		// Leaving without submitting sets no result, so the detail screen does not reload its
		// comments; the slide mirrors the one used to open this screen.
		finish();
		overridePendingTransition(R.anim.anim_slider_left_in,
				R.anim.anim_slider_right_out);
	}
	
	/**
	 * 按返回键的结果
	 */
	public void onBackPressed(){
		// Does not call super, so the hardware back key takes the same path as the title-bar
		// arrow.
		finish();
		overridePendingTransition(R.anim.anim_slider_left_in,
				R.anim.anim_slider_right_out);
	}

	/**
	 * Tolerates a null dialog, so the failure paths and CommentResponseCallback can call it
	 * whether or not a submit created one.
	 */
	final void dismissLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.homepagecomment_iv_p1:
				pictureIntent = new Intent(HomepageCommentActivity.this, PictureShowActivity.class);
				pictureIntent.putStringArrayListExtra("imageUrls", pictureUrls);
				// The index matches the picture's place in pictureUrls: 0 here, 1 for the second
				// view.
				pictureIntent.putExtra("currentIndex", 0);
				startActivity(pictureIntent);
				break;
			case R.id.homepagecomment_iv_p2:
				pictureIntent = new Intent(HomepageCommentActivity.this, PictureShowActivity.class);
				pictureIntent.putStringArrayListExtra("imageUrls", pictureUrls);
				pictureIntent.putExtra("currentIndex", 1);
				startActivity(pictureIntent);
				break;
			case R.id.homepagecomment_btn_submit:
				submitComment();
				break;
		}
	}

	private void submitComment() {
		// The dialog shows before any check, so every exit below must dismiss it.
		loadingDialog = ProgressDialogs.showProgressById(HomepageCommentActivity.this, R.string.submiting);
		loadingDialog.show();
		// Falls back to an empty token when none is stored, and the request is still sent with it.
		String token = (String) SharedPrefsUtils.getValue(HomepageCommentActivity.this, "token", "");
		// Input of spaces only passes this check and is then rejected by the parse.
		if(!TextUtils.isEmpty(commentInput.getText().toString())) {
			// The input is parsed as a double, so "85.5" is sent as 85.5, while 150 or -101 are
			// rejected below. A sign or a point alone is no number and is rejected here.
			double score;
			try {
				// Exponent forms parse too, so "1e2" becomes 100 and passes the bounds.
				score = Double.valueOf(commentInput.getText().toString());
			} catch (NumberFormatException e) {
				dismissLoading();
				ToastUtils.getInstance().showToastRes(HomepageCommentActivity.this, R.string.input_score);
				return;
			}
			// Scores are accepted only within [-100, 100]
			if(score < -100 || score > 100) {
				// The typed text is left in place so it can be corrected.
				ToastUtils.getInstance().showToastRes(HomepageCommentActivity.this, R.string.num_limit);
				dismissLoading();
			} else {
				// Only this path leaves the dialog open; CommentResponseCallback dismisses it when
				// the answer arrives.
				PostApi.getInstance(HomepageCommentActivity.this).submitScoreComment(token, postId, score, new CommentResponseCallback(this));
			}
		} else {
			dismissLoading();
			ToastUtils.getInstance().showToastRes(HomepageCommentActivity.this, R.string.input_score);
		}
	}

	/**
	 * Lists the R.array.effect options in a dialog spanning the screen width and 300 dp tall;
	 * picking one replaces the input text through DialogOptionClickListener.
	 */
	private void showEffectDialog() {
		final String effect[] = getResources().getStringArray(R.array.effect);
		AlertDialog dialog = new AlertDialog.Builder(HomepageCommentActivity.this).setItems(R.array.effect, new DialogOptionClickListener(this, effect)).show();
		// The size is written back into the shown dialog's window attributes, with MATCH_PARENT
		// for width and the dp height converted to pixels.
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = DensityUtil.dpToPx(HomepageCommentActivity.this, 300f);
		dialog.getWindow().setAttributes(params);
	}
}
