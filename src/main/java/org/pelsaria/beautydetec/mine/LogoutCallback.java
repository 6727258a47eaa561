/*
 * Completes logout once the server answers, without reading the reply. It wipes every shared
 * preference, writes isFirst back as false, logs out of the chat helper and finishes the settings
 * screen.
 */
package org.pelsaria.beautydetec.mine;

import org.pelsaria.beautydetec.callback.ResponseCallback;
import org.pelsaria.beautydetec.utils.SharedPrefsUtils;
import org.pelsaria.chatuidemo.DemoHXSDKHelper;

/**
 * 登出回调
 * 
 */
class LogoutCallback implements ResponseCallback {
	@Override
	public void onResponse(String response) {
		SharedPrefsUtils.clearAll(activity);
		// Written after clearAll, so this flag survives the wipe.
		SharedPrefsUtils.putValue(activity, "isFirst", false);
		DemoHXSDKHelper.getInstance().logout(true, null);
		activity.finish();
	}

	LogoutCallback(SettingActivity _activity) {
		this.activity = _activity;
	}

	final SettingActivity activity;
}
