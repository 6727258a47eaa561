/*
 * Settings screen. It shows the cache size and a photo-tip switch backed by preferences, plus rows
 * for changing the password, checking for updates, clearing the cache, opening a feature page and
 * logging out. Logout goes through a confirmation dialog whose positive button calls logoutServer.
 * That method sends a state change with the stored token and user id, and LogoutCallback then
 * clears local data and closes this screen. The password row is shown only when the stored login
 * type is "phonelogin".
 */
package org.pelsaria.beautydetec.mine;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.pelsaria.beautydetec.BaseActivity;
import org.pelsaria.beautydetec.ExpertWebActivity;
import org.pelsaria.beautydetec.api.ChatApi;
import org.pelsaria.beautydetec.bean.ConstantUrls;
import org.pelsaria.beautydetec.login.RegisterActivity;
import org.pelsaria.beautydetec.utils.FileUtils;
import org.pelsaria.beautydetec.utils.SharedPrefsUtils;
import org.pelsaria.beautydetec.view.SlideSwitch;
import org.pelsaria.beautydetecpro.R;

/**
 * 选项
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
	private TextView cacheText;
	private SlideSwitch photoSwitch;
	private RelativeLayout passwordLayout;
	/**
	 * Page opened by the feature row, passed to ExpertWebActivity as the "url" extra.
	 */
	private String featureUrl = ConstantUrls.FEATURES;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleText(R.string.option);
		setLeftImage(R.drawable.arrow_left);
		setTitleTextColor(R.color.title_text_selectior);
		setLeftVisible(true);
		setContentLayout(R.layout.activity_setting);
	}

	@Override
	protected void onBackClick(View v) {
		finish();
		overridePendingTransition(R.anim.anim_slider_left_in,
				R.anim.anim_slider_right_out);
	}

	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.anim_slider_left_in,
				R.anim.anim_slider_right_out);
	}

	@Override
	protected void initViews(View v) {
		cacheText = (TextView) findViewById(R.id.set_clear_tv_cache);
		passwordLayout = (RelativeLayout) findViewById(R.id.set_password);
		passwordLayout.setOnClickListener(this);
		findViewById(R.id.set_update).setOnClickListener(this);
		findViewById(R.id.set_clear).setOnClickListener(this);
		findViewById(R.id.set_exit).setOnClickListener(this);
		findViewById(R.id.set_fuction).setOnClickListener(this);
		photoSwitch = (SlideSwitch) findViewById(R.id.set_photo_slideSwitch);
		// Defaults to true when nothing is stored. The cast expects a Boolean under this key.
		boolean photoTip = (Boolean) SharedPrefsUtils.getValue(this, "photoTip",
				true);
		photoSwitch.setState(photoTip);
		// The listener writes each later change back under the same key that was read above.
		photoSwitch.setSlideListener(new PhotoTipSwitchListener(this));
		// A size of 0 shows an empty label rather than a formatted zero.
		int cache = FileUtils.getCacheSize(this);
		if (cache != 0) {
			cacheText.setText(FileUtils.formatSize(cache));
		} else {
			cacheText.setText("");
		}
	}

	@Override
	protected void initData() {
		// Defaults to "phonelogin", so the password row shows when no login type is stored.
		String type = (String) SharedPrefsUtils.getValue(this, "logintype",
				"phonelogin");
		if ("phonelogin".equals(type)) {
			passwordLayout.setVisibility(View.VISIBLE);
		} else {
			passwordLayout.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onPostLoad() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.set_password:
			Intent intent = new Intent(this, RegisterActivity.class);
			// The type extra tells RegisterActivity to run its password-change mode.
			intent.putExtra("type", RegisterActivity.TYPE_CHANGE_PASSWORD);
			startActivity(intent);
			overridePendingTransition(R.anim.anim_slider_right_in,
					R.anim.anim_slider_left_out);
			break;
		case R.id.set_update:
			// Auto popup is off, so UpdateCheckListener decides what to show for each status.
			com.umeng.update.UmengUpdateAgent.setUpdateAutoPopup(false);
			com.umeng.update.UmengUpdateAgent.setUpdateListener(new UpdateCheckListener(this));
			com.umeng.update.UmengUpdateAgent.update(this);
			break;
		case R.id.set_clear:
			// The label is blanked right after clearing, without measuring the cache again.
			FileUtils.clearCache(this);
			cacheText.setText("");
			break;
		case R.id.set_exit:
			logout();
			break;
		case R.id.set_fuction:
			Intent functionIntent = new Intent(this, ExpertWebActivity.class);
			functionIntent.putExtra("url", featureUrl);
			functionIntent.putExtra("title", getResources().getString(
					R.string.fuction));
			startActivity(functionIntent);
			overridePendingTransition(R.anim.anim_slider_right_in,
					R.anim.anim_slider_left_out);
			break;
		}
	}

	/**
	 * Only builds and shows the confirmation dialog. Nothing is sent to the server until the
	 * positive button is pressed.
	 */
	private void logout() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.logout);
		builder.setMessage(R.string.confirm_logout);
		builder.setPositiveButton(R.string.sure, new LogoutConfirmListener(this));
		builder.setNegativeButton(R.string.cancel,
				new LogoutCancelListener(this));
		builder.create().show();
	}

	/**
	 * A missing user_id or token is sent as an empty string. LogoutCallback finishes the logout
	 * whatever the reply says.
	 */
	final void logoutServer(int loginState) {
		String identity = (String) SharedPrefsUtils.getValue(this,
				"user_id", "");
		String token = (String) SharedPrefsUtils.getValue(this, "token", "");
		ChatApi api = ChatApi.getInstance(this);
		api.changeState(token, loginState, identity, new LogoutCallback(this));
	}
}
