/*
 * Shows a hint screen before comparison photos are taken and passes on the typeCode extra it
 * received to ChooseActivityNew. Both buttons open that screen and close this one; the tips button
 * also stores photoTip as false in shared preferences.
 */
package org.pelsaria.beautydetec.contrast;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import org.pelsaria.beautydetec.BaseActivity;
import org.pelsaria.beautydetec.utils.SharedPrefsUtils;
import org.pelsaria.beautydetecpro.R;

/**
 * 对比拍照前的提示界面
 */
public class PhotographActivity extends BaseActivity implements
		android.view.View.OnClickListener {
	/** 图片类型 */
	private String typeCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleText(R.string.correct_camera_pose);
		setContentLayout(R.layout.activity_photograph);
	}

	@Override
	protected void initViews(View view) {
		findViewById(R.id.photograph_btn_sure).setOnClickListener(this);
		findViewById(R.id.photograph_btn_tips).setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// Read in initData; both click paths pass it on unchanged, as null if the extra was
		// absent.
		typeCode = getIntent().getStringExtra("typeCode");
	}

	@Override
	protected void setListeners() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.photograph_btn_sure:
			Intent intent = new Intent(PhotographActivity.this, ChooseActivityNew.class);
			intent.putExtra("typeCode", typeCode);
			startActivity(intent);
			overridePendingTransition(R.anim.anim_slider_right_in,
					R.anim.anim_slider_left_out);
			// finish() removes the hint from the back stack, so back from ChooseActivityNew does
			// not land here.
			finish();
			break;
		case R.id.photograph_btn_tips:
			// 不再显示提示,跳到下一步
			intent = new Intent(PhotographActivity.this, ChooseActivityNew.class);
			intent.putExtra("typeCode", typeCode);
			startActivity(intent);
			// Only this path writes photoTip; the sure button leaves the stored value as it was.
			SharedPrefsUtils.putValue(this, "photoTip", false);
			overridePendingTransition(R.anim.anim_slider_right_in,
					R.anim.anim_slider_left_out);
			finish();
			break;

		default:
			break;
		}

	}
}
