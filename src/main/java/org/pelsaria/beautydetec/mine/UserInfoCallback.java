/*
 * Handles the user-info reply that follows a profile update. data.info is parsed into the UserInfo
 * singleton, and the nickname and full avatar URL are saved to preferences. The edit screen then
 * shows the message given at construction and finishes with RESULT_OK. If parsing fails, a generic
 * error is shown and the screen stays open.
 */
package org.pelsaria.beautydetec.mine;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;
import org.pelsaria.beautydetec.bean.ConstantUrls;
import org.pelsaria.beautydetec.bean.UserInfo;
import org.pelsaria.beautydetec.callback.ResponseCallback;
import org.pelsaria.beautydetec.utils.SharedPrefsUtils;
import org.pelsaria.beautydetec.utils.ToastUtils;
import org.pelsaria.beautydetecpro.R;

/**
 * 资料更新后用户信息返回后的回调
 * 
 */
class UserInfoCallback implements ResponseCallback {
	/**
	 * Text shown as a toast, only once this reply has parsed.
	 */
	private final String message;

	UserInfoCallback(ChangeInfoActivity _activity, String message) {
		this.activity = _activity;
		this.message = message;
	}

	public void onResponse(String response) {
		try {
			JSONObject jobj = new JSONObject(response);
			// Both "data" and "info" must be objects, or JSONException sends control to the error
			// toast.
			JSONObject infoObj = jobj.getJSONObject("data").getJSONObject(
					"info");
			UserInfo.parse(infoObj.toString());
			UserInfo user = UserInfo.getInstance();
			SharedPrefsUtils.putValue(activity, "nick", user.getNick_name());
			// The preference stores the face value with the server prefix already added, while
			// UserInfo keeps the value without it.
			SharedPrefsUtils.putValue(activity, "user_face",
					ConstantUrls.SERVER + user.getUser_face());
			// RESULT_OK makes PersonInfoActivity reload its fields.
			activity.setResult(Activity.RESULT_OK);
			ToastUtils.getInstance().showToast(activity, message);
			// Finishing comes after the toast and the result, so the caller receives RESULT_OK.
			activity.finish();
		} catch (JSONException e) {
			e.printStackTrace();
			ToastUtils.getInstance().showToastRes(activity, R.string.generic_error);
		}
	}

	final ChangeInfoActivity activity;
}
