/*
 * Screen for writing a comment on one post. initData reads the post id from the "postid" extra.
 * The title bar's right button sends the trimmed text and the stored token through PostApi, with a
 * CommentSubmitCallback that later calls dismissProgress and finishes the screen with result code
 * 1. Back navigation only finishes with the slide animation and sets no result, so the list screen
 * adds nothing.
 */
package org.pelsaria.beautydetec.community;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import org.pelsaria.beautydetec.BaseActivity;
import org.pelsaria.beautydetec.api.PostApi;
import org.pelsaria.beautydetec.utils.ActivityStack;
import org.pelsaria.beautydetec.utils.ProgressDialogs;
import org.pelsaria.beautydetec.utils.SharedPrefsUtils;
import org.pelsaria.beautydetec.utils.ToastUtils;
import org.pelsaria.beautydetecpro.R;

/**
 * 社区
 * **/
public class CommunityCommentActivity extends BaseActivity {

	private EditText	contentEt;
	private Dialog			progressDialog;
	/**
	 * Set from the launching intent; CommunityCommentListActivity passes its own post id under
	 * "postid".
	 */
	private String			postId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleText(R.string.comment);
		setLeftImage(R.drawable.arrow_left);
		setRightText(R.string.comment);
		setContentLayout(R.layout.activity_community_comment);
		setRightTextColor(R.color.title_text_selectior);
		ActivityStack.getInstance().push(this);
	}

	@Override
	protected void initViews(View root) {
		contentEt = (EditText) findViewById(R.id.communitycomment_et_content);
	}

	@Override
	protected void setListeners() {

	}

	@Override
	protected void initData() {
		Intent intent = getIntent();
		postId = intent.getStringExtra("postid");
	}

	@Override
	protected void onBackClick(View v) {
		finish();
		overridePendingTransition(R.anim.anim_slider_left_in, R.anim.anim_slider_right_out);

	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.anim_slider_left_in, R.anim.anim_slider_right_out);
	}

	@Override
	protected void onRightClick(View v) {
		submitComment();
	}

	private void submitComment() {
		progressDialog = ProgressDialogs.showProgressById(this, R.string.posting);

		// The token defaults to an empty string when none has been stored.
		String token = (String) SharedPrefsUtils.getValue(this, "token", "");
		String comment = contentEt.getText().toString().trim();

		// Because of the trim, text that is only whitespace counts as empty, and then no request
		// is sent.
		if (TextUtils.isEmpty(comment)) {
			ToastUtils.getInstance().showToastRes(this, R.string.post_empty);
		}
		else {
			// The dialog is shown only on the send path; the same dialog is dismissed later
			// through dismissProgress by the callback.
			progressDialog.show();
			PostApi.getInstance(this).submitSubjectiveComment(token, postId, comment, new CommentSubmitCallback(this));
		}
	}

	/**
	 * Null-checked because progressDialog is only assigned once submitComment has run.
	 */
	final void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

}
