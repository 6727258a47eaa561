/*
 * Handles broadcasts from the JPush push SDK by branching on the intent action. Registration IDs,
 * custom messages, received notifications, rich-push callbacks and connection changes are only
 * logged. A tapped notification opens HomepageDetailActivity with all of the push's extras plus
 * "way" set to "push". Every intent's extras are logged through bundleToString before the
 * branching.
 */
package org.pelsaria.beautydetec;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import org.pelsaria.beautydetec.homepage.HomepageDetailActivity;
import org.pelsaria.beautydetec.utils.LogUtils;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "JPush";

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		LogUtils.debug(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + bundleToString(bundle));

		// Each comparison calls equals on the SDK constant, so an intent with a null action falls
		// through to the final branch.
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			LogUtils.debug(TAG, "[MyReceiver] 接收Registration Id : " + regId);
			
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {//自定义消息
			LogUtils.debug(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
			
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			LogUtils.debug(TAG, "[MyReceiver] 接收到推送下来的通知");
			int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			LogUtils.debug(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
			
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			LogUtils.debug(TAG, "[MyReceiver] 用户点击打开了通知");
			
			Intent i = new Intent(context, HomepageDetailActivity.class);
			// Copying the whole bundle passes the push payload on to the detail screen unchanged.
			i.putExtras(bundle);

			// Set after putExtras, so it overrides any "way" key the push extras may carry.
			i.putExtra("way", "push");

			// A receiver's context has no activity task, so NEW_TASK is needed to start an
			// activity; CLEAR_TOP closes screens above an existing HomepageDetailActivity in that
			// task.
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(i);
		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
			LogUtils.debug(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
			
		} else if(JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
			// Defaults to false when the extra is absent.
			boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
			LogUtils.error(TAG, "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
		} else {
			LogUtils.debug(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
		}
	}

	// 将所有的 intent extra 数据拼成字符串
	private static String bundleToString(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			// The notification ID is stored as an int and the connection flag as a boolean, so
			// they are read with typed getters, since getString on them would give null; all other
			// extras are read as strings.
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else if(key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		// Each entry starts with a newline, for example "\nkey:a, value:b"; an empty bundle gives
		// an empty string.
		return sb.toString();
	}

}
