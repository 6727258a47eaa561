/*
 * Returns the saved photo path as the filePath extra with RESULT_OK and finishes CameraActivity.
 * It then stops the preview, releases the camera and clears the reference, so the camera is
 * released only once.
 */
package org.pelsaria.beautydetec.contrast;

import android.app.Activity;
import android.content.Intent;

/**
 * 当回调回来之后自动完成拍照
 */
class FinishCaptureTask implements Runnable {
	/** 外部类引用 */
	final CameraActivity cameraActivity;

	FinishCaptureTask(CameraActivity activity) {
		this.cameraActivity = activity;
	}

	@Override
	public void run() {
		Intent intent = new Intent();
		intent.putExtra("filePath", cameraActivity.filePath);
		cameraActivity.setResult(Activity.RESULT_OK, intent);
		cameraActivity.finish();

		if (cameraActivity.camera != null) {
			cameraActivity.camera.stopPreview();
			cameraActivity.camera.release();
			cameraActivity.camera = null;
		}
	}
}
