/*
 * Posts the cropped avatar image at activity.cropPath to the upload URL on a worker thread, as a
 * single multipart part named "userfiles". When the reply is HTTP 200 and its JSON "error" field
 * is "0", the returned "file_name" is stored in the activity's faceUrl and the profile submit
 * continues through submitInfo. On each failure handled here, the activity's progress dialog is
 * dismissed instead. responseBody keeps the reply text or a description of the error.
 */
package org.pelsaria.beautydetec.mine;

import java.io.File;
import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.pelsaria.beautydetec.bean.ConstantUrls;
import org.pelsaria.beautydetec.network.ProgressMultipartEntity;
import org.pelsaria.beautydetec.utils.LogUtils;
import org.pelsaria.beautydetec.utils.ToastUtils;
import org.pelsaria.beautydetecpro.R;

/**
 * 上传头像文件，成功后提交资料
 * 
 */
class AvatarUploadThread extends Thread {
	@Override
	public void run() {
		// A new client is made for each upload, and its connection manager is shut down in the
		// finally block.
		HttpClient client = new DefaultHttpClient();
		HttpPost post = new HttpPost(ConstantUrls.UPLOAD);
		try {
			ProgressMultipartEntity mpEntity = new ProgressMultipartEntity();
			// cropPath must name the cropped file before the thread starts.
			File file = new File(activity.cropPath);
			FileBody body = new FileBody(file);
			mpEntity.addPart("userfiles", body);
			post.setEntity(mpEntity);
			HttpResponse response = client.execute(post);
			HttpEntity entity = response.getEntity();
			int status = response.getStatusLine().getStatusCode();
			// Only a 200 reply is read as a body. Any other status skips JSON parsing and records
			// the code instead.
			if (status == 200) {
				responseBody = EntityUtils.toString(entity);
				LogUtils.log("responseString", responseBody);
				try {
					String error = new JSONObject(responseBody)
							.getString("error");
					// Success is the string "0", not a number. The reply is parsed a second time
					// to read file_name.
					if ("0".equals(error)) {
						activity.faceUrl = new JSONObject(responseBody)
								.getString("file_name");
						// The dialog is left open on this path, so the submit step that follows
						// still shows progress.
						activity.submitInfo();
					} else {
						// The toast goes through the UI-thread variant because run() executes off
						// the main thread.
						ToastUtils.getInstance().showToastOnUiThread(activity,
								R.string.netreques_error);
						activity.progressDialog.dismiss();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					activity.progressDialog.dismiss();
				}
			} else {
				activity.progressDialog.dismiss();
				responseBody = "Error occurred! Http Status Code: " + status;
			}
		} catch (ClientProtocolException e) {
			responseBody = e.toString();
			activity.progressDialog.dismiss();
		} catch (IOException e) {
			responseBody = e.toString();
			activity.progressDialog.dismiss();
		} finally {
			// Releases the connection, whatever the reply was.
			client.getConnectionManager().shutdown();
		}
	}

	AvatarUploadThread(ChangeInfoActivity _activity) {
		this.activity = _activity;
	}

	final ChangeInfoActivity activity;

	/**
	 * Holds the last reply text or error description. It is written by run() and logged only on a
	 * 200 reply.
	 */
	private String responseBody = null;
}
