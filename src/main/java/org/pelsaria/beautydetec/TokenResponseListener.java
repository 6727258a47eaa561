/*
 * Reads "code" from the token check reply. Code 2000 only logs. Code 4015 clears the stored token
 * and, if the chat SDK reports a login, logs out of it. Any other code is ignored, and a missing
 * code is printed as a JSON error.
 */
package org.pelsaria.beautydetec;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.pelsaria.beautydetec.utils.LogUtils;
import org.pelsaria.beautydetec.utils.SharedPrefsUtils;
import org.pelsaria.chatuidemo.DemoHXSDKHelper;

class TokenResponseListener implements Response.Listener<JSONObject> {

	final HomeActivity activity;
	
	TokenResponseListener(HomeActivity homeActivity) {
		activity = homeActivity;
	}

	@Override
	public void onResponse(JSONObject response) {
		try {
			int code = response.getInt("code");
			if (code == 2000) {
				LogUtils.log("HomeActivity", "token is used");
			} else if (code == 4015) {
				SharedPrefsUtils.putValue(activity, "token", "");
				if (DemoHXSDKHelper.getInstance().isLogined()) {
					DemoHXSDKHelper.getInstance().logout(true, null);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
