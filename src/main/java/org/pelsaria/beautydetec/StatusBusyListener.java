package org.pelsaria.beautydetec;

import android.view.View;
import android.view.View.OnClickListener;

import org.pelsaria.beautydetec.utils.SharedPrefsUtils;
import org.pelsaria.beautydetecpro.R;

class StatusBusyListener implements OnClickListener {

	final HomeActivity activity;

	StatusBusyListener(HomeActivity homeActivity) {
		activity = homeActivity;
	}

	/**
	 * onlineState 2 marks busy and is passed to changeOnlineState. The "online" key stores the
	 * localized busy text.
	 */
	@Override
	public void onClick(View v) {
		activity.setRightText(R.string.busy);
		activity.onlineState = 2;
		SharedPrefsUtils.putValue(activity, "online", activity.getResources()
				.getString(R.string.busy));
		activity.changeOnlineState(activity.onlineState);
		activity.statePopup.dismiss();
	}
}
