/*
 * Reads "message" from the profile-update reply, dismisses the progress dialog and passes the
 * message to ChangeInfoActivity.showMessage. A reply that is not JSON, or has no message, only
 * dismisses the dialog.
 */
package org.pelsaria.beautydetec.mine;

import org.json.JSONException;
import org.json.JSONObject;
import org.pelsaria.beautydetec.callback.ResponseCallback;

/**
 * 用户更新后的回调
 * 
 */
class InfoUpdateCallback implements ResponseCallback {
	InfoUpdateCallback(ChangeInfoActivity _activity) {
		this.activity = _activity;
	}

	public void onResponse(String response) {
		try {
			JSONObject result = new JSONObject(response);
			String message = result.getString("message");
			// The dialog is closed before showMessage runs.
			activity.progressDialog.dismiss();
			ChangeInfoActivity.showMessage(activity, message);
		} catch (JSONException e) {
			e.printStackTrace();
			activity.progressDialog.dismiss();
		}
	}

	final ChangeInfoActivity activity;
}
