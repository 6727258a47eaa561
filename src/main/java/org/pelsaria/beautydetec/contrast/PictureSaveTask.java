/*
 * Writes CameraActivity's pictureData to its filePath, then posts FinishCaptureTask to the UI
 * thread.
 */
package org.pelsaria.beautydetec.contrast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 拍照回调送来图片数据后，写入 filePath，然后完成拍照
 */
class PictureSaveTask implements Runnable {
	/** 外部类引用 */
	final CameraActivity cameraActivity;

	PictureSaveTask(CameraActivity activity) {
		this.cameraActivity = activity;
	}

	@Override
	public void run() {
		File file = new File(cameraActivity.filePath);
		// Creates the .detec directory first, because FileOutputStream fails when the parent is
		// missing.
		file.getParentFile().mkdirs();
		try {
			FileOutputStream fos = new FileOutputStream(file);
			fos.write(cameraActivity.pictureData);
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// This runs even when the write failed, so the capture finishes either way.
		cameraActivity.runOnUiThread(new FinishCaptureTask(cameraActivity));
	}
}
