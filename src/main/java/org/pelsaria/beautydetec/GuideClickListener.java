/*
 * Clicking the guide stores false under "isFirst", opens HomeActivity and finishes the guide
 * activity, which removes it from the back stack.
 */
package org.pelsaria.beautydetec;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import org.pelsaria.beautydetec.utils.SharedPrefsUtils;

class GuideClickListener implements OnClickListener {

	final GuideActivity activity;
	
	GuideClickListener(GuideActivity guideActivity) {
		this.activity = guideActivity;
	}

	@Override
	public void onClick(View v) {
		SharedPrefsUtils.putValue(activity.context, "isFirst", false);
		activity.startActivity(new Intent(activity.context, HomeActivity.class));
		activity.finish();
	}
}
