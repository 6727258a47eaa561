/*
 * Read-only profile screen. initViews binds the image and text views, initData fills them from the
 * UserInfo singleton, and the change button opens ChangeInfoActivity for a result. When that
 * screen returns RESULT_OK, initData runs again so edits appear without reopening. Leaving by the
 * back arrow or the back key returns RESULT_OK to the caller with a slide-out animation.
 */
package org.pelsaria.beautydetec.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.pelsaria.beautydetec.BaseActivity;
import org.pelsaria.beautydetec.bean.ConstantUrls;
import org.pelsaria.beautydetec.bean.UserInfo;
import org.pelsaria.beautydetec.utils.ActivityStack;
import org.pelsaria.beautydetec.utils.ImageLoader;
import org.pelsaria.beautydetec.utils.MenuResources;
import org.pelsaria.beautydetecpro.R;

/**
 * 个人资料
 */
public class PersonInfoActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView unameText, nameText, degreeText, titleText, expertAreaText;
	private TextView userIdText, idText, genderText, nicknameText, phoneText,
			emailText, mechanismText;
	private ImageView avatarImage;
	/**
	 * Request code checked in onActivityResult to recognise the edit screen's result.
	 */
	private static final int REQUEST_CHANGE_INFO = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentLayout(R.layout.activity_personl_info);
		setTitleText(getString(R.string.person_info));
		setLeftImage(R.drawable.arrow_left);
		setLeftVisible(true);
		ActivityStack.getInstance().push(this);
	}


	@Override
	protected void initViews(View v) {
		findViewById(R.id.personinfo_btnchange).setOnClickListener(this);
		avatarImage = (ImageView) findViewById(R.id.personinfo_img);
		idText = (TextView) findViewById(R.id.person_tv_id);
		unameText = (TextView) findViewById(R.id.person_tv_uname);
		nameText = (TextView) findViewById(R.id.personl_info_tv_name);
		userIdText = (TextView) findViewById(R.id.personl_info_tv_userid);
		genderText = (TextView) findViewById(R.id.personinfo_tv_gender);
		nicknameText = (TextView) findViewById(R.id.personinfo_tv_nickname);
		phoneText = (TextView) findViewById(R.id.personl_info_tv_phone);
		emailText = (TextView) findViewById(R.id.personinfo_tv_email);
		degreeText = (TextView) findViewById(R.id.personl_info_tv_degree);
		titleText = (TextView) findViewById(R.id.personl_info_tv_title);
		expertAreaText = (TextView) findViewById(R.id.personl_info_tv_experarea);
		mechanismText = (TextView) findViewById(R.id.personl_info_tv_mechanism);
	}

	@Override
	protected void onBackClick(View v) {
		// RESULT_OK is returned even when nothing was changed.
		setResult(RESULT_OK);
		finish();
		overridePendingTransition(R.anim.anim_slider_left_in,
				R.anim.anim_slider_right_out);
	}

	/**
	 * Does not call super. It finishes itself so the back key gives the same result and animation
	 * as the back arrow.
	 */
	public void onBackPressed() {
		setResult(RESULT_OK);
		finish();
		overridePendingTransition(R.anim.anim_slider_left_in,
				R.anim.anim_slider_right_out);
	}

	/**
	 * Needs the views assigned in initViews. Running it again re-reads the singleton and
	 * overwrites every field.
	 */
	@Override
	protected void initData() {
		UserInfo user = UserInfo.getInstance();
		// The stored face value is appended to the server base, and icon_head is passed as the
		// default image.
		ImageLoader
				.displayImage(
						ConstantUrls.SERVER + user.getUser_face(),
						avatarImage, R.drawable.icon_head);

		// The id appears twice, once prefixed with "ID:" and once bare.
		idText.setText("ID:" + user.getUser_id());
		unameText.setText(user.getNick_name());
		nameText.setText(user.getUser_name());
		// Appending "" makes the argument a String, so the text overload of setText is chosen
		// rather than the resource-id one.
		userIdText.setText(user.getUser_id() + "");
		genderText.setText(user.getGender());
		// The nickname fills both the header and the detail row.
		nicknameText.setText(user.getNick_name());
		phoneText.setText(user.getPhone());
		emailText.setText(user.getEmial());
		degreeText.setText(user.getEducation());
		titleText.setText(user.getTitle());
		// The stored field id is turned into a display label by MenuResources.
		String expertArea = MenuResources.getAreaLabel(this,
				user.getField_id());
		expertAreaText.setText(expertArea);
		mechanismText.setText(user.getService_mechanism());
	}

	@Override
	protected void onPostLoad() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.personinfo_btnchange: {
			Intent intent = new Intent(this, ChangeInfoActivity.class);
			startActivityForResult(intent, REQUEST_CHANGE_INFO);
			overridePendingTransition(R.anim.anim_slider_right_in,
					R.anim.anim_slider_left_out);
			break;
		}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK from the edit screen triggers a reload. Any other result leaves the
		// fields as they were.
		if (resultCode == RESULT_OK) {
			if (requestCode == REQUEST_CHANGE_INFO) {
				initData();
			}
		}
	}
}
