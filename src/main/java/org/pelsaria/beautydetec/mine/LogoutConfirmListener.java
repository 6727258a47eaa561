/*
 * Positive-button handler for the logout dialog. It calls SettingActivity.logoutServer with state
 * 1, and that method's callback clears local data.
 */
package org.pelsaria.beautydetec.mine;

import android.content.DialogInterface;

/**
 * 登出的确定监听
 * 
 */
class LogoutConfirmListener implements DialogInterface.OnClickListener {
	LogoutConfirmListener(SettingActivity _activity) {
		this.activity = _activity;
	}
	final SettingActivity activity;
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.logoutServer(1);
	}
}
