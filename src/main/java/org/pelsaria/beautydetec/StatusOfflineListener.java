package org.pelsaria.beautydetec;

import android.view.View;
import android.view.View.OnClickListener;

import org.pelsaria.beautydetec.utils.SharedPrefsUtils;
import org.pelsaria.beautydetecpro.R;

class StatusOfflineListener implements OnClickListener {

	final HomeActivity activity;

	StatusOfflineListener(HomeActivity homeActivity) {
		activity = homeActivity;
	}

	/**
	 * The key stays "online" even for offline; its value is the localized R.string.outline text.
	 * onlineState 1 marks offline.
	 */
	@Override
	public void onClick(View v) {
		activity.setRightText(R.string.outline);
		SharedPrefsUtils.putValue(activity, "online", activity.getResources()
				.getString(R.string.outline));
		activity.onlineState = 1;
		activity.changeOnlineState(activity.onlineState);
		activity.statePopup.dismiss();
	}
}
