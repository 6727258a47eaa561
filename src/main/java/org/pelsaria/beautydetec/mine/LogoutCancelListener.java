/*
 * Negative-button handler for the logout dialog. It does nothing, so no logout request is sent.
 */
package org.pelsaria.beautydetec.mine;

import android.content.DialogInterface;

/**
 * 登出取消监听
 * 
 */
class LogoutCancelListener implements DialogInterface.OnClickListener {
	LogoutCancelListener(SettingActivity _activity) {
		this.activity = _activity;
	}
	final SettingActivity activity;
	@Override
	public void onClick(DialogInterface dialog, int which) {}
}
