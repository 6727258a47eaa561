/*
 * Splash screen shown at launch. onCreate reads the "isFirst" preference, with true as the
 * default, and schedules NavigateRunnable. After the delay, that runnable opens GuideActivity when
 * the flag is true and HomeActivity otherwise, then finishes this screen. initViews fades the
 * welcome image in, and the back key is swallowed so the splash cannot be left before it
 * navigates. The analytics and push SDKs are told when this screen resumes and pauses.
 */
package org.pelsaria.beautydetec;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;

import org.pelsaria.beautydetec.api.FaceApi;
import org.pelsaria.beautydetec.utils.SharedPrefsUtils;
import org.pelsaria.beautydetecpro.R;

/**
 * 欢迎界面
 *
 */
public class WelcomeActivity extends BaseActivity {

	/** 欢迎图片 */
	private ImageView welcomeImage;
	/** 是否展示引导 */
	private boolean showGuide;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_welcome);
		// The cast relies on getValue returning the same type as the default passed in.
		showGuide = (Boolean) SharedPrefsUtils.getValue(this, "isFirst", true);
		// Navigation fires after 2 s, which leaves the 1.5 s fade-in from initViews time to finish.
		new Handler().postDelayed(new NavigateRunnable(), 2000L);
	}

	@Override
	protected void checkUpdate() {
		// The reply goes to UpdateCheckCallback, which ignores it.
		FaceApi.unlockDetection(this, 1, new UpdateCheckCallback(this));
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Paired with the calls in onPause so that both SDKs know when this screen is in front.
		JPushInterface.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		JPushInterface.onPause(this);
	}

	private class NavigateRunnable implements Runnable {
		@Override
		public void run() {

			Intent intent;
			if (showGuide) {
				intent = new Intent(WelcomeActivity.this, GuideActivity.class);
			} else {
				intent = new Intent(WelcomeActivity.this, HomeActivity.class);
			}

			startActivity(intent);
			// Finishing removes the splash from the back stack, so pressing back on the next
			// screen does not return here.
			WelcomeActivity.this.finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Consuming back keeps the splash up until NavigateRunnable runs.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void setListeners() {}

	@Override
	protected void initViews(View view) {
		setFullScreen(true);
		welcomeImage = (ImageView) findViewById(R.id.welcome_iv);
		AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
		alphaAnimation.setDuration(1500L);
		welcomeImage.setAnimation(alphaAnimation);
		welcomeImage.startAnimation(alphaAnimation);
	}

}
