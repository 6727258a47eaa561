package org.pelsaria.beautydetec;

import android.view.View;
import android.view.View.OnClickListener;

import org.pelsaria.beautydetec.utils.SharedPrefsUtils;
import org.pelsaria.beautydetecpro.R;

class StatusOnlineListener implements OnClickListener {

	final HomeActivity activity;

	StatusOnlineListener(HomeActivity homeActivity) {
		activity = homeActivity;
	}

	/**
	 * Status values are onlineState 3 for online, 2 for busy and 1 for offline. The stored value
	 * is the localized string, so it follows the device language.
	 */
	@Override
	public void onClick(View v) {
		activity.setRightText(R.string.online);
		activity.onlineState = 3;
		activity.changeOnlineState(activity.onlineState);
		SharedPrefsUtils.putValue(activity, "online", activity.getResources()
				.getString(R.string.online));
		activity.statePopup.dismiss();
	}
}
