/*
 * Receives the captured picture bytes and logs their length, or logs null when none came. It keeps
 * a copy on CameraActivity and saves it with PictureSaveTask.
 */
package org.pelsaria.beautydetec.contrast;

import android.hardware.Camera;

import org.pelsaria.beautydetec.utils.LogUtils;

/**
 * 图片回调接口方法
 */
class CameraPictureCallback implements Camera.PictureCallback {
	final CameraActivity cameraActivity;

	CameraPictureCallback(CameraActivity cameraActivity) {
		this.cameraActivity = cameraActivity;
	}

	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
		if (data == null) {
			LogUtils.logDebug("picture taken data: null");
		} else {
			LogUtils.logDebug("picture taken data: " + data.length);
			// 拷贝图片数据
			cameraActivity.pictureData = new byte[data.length];
			cameraActivity.pictureData = data.clone();
			// run() is called directly, not on a new thread, so the save finishes before
			// onPictureTaken returns.
			new PictureSaveTask(cameraActivity).run();

		}
	}

}
