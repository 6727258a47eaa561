/*
 * Makes CameraActivity's preview image and preview frame visible. Because it changes views, it
 * must be run on the UI thread.
 */
package org.pelsaria.beautydetec.contrast;

import android.view.View;

/**
 * CameraActivity 中显示预览控件的任务
 */
class ShowPreviewViewsTask implements Runnable {
	/** 外部类引用 */
	final CameraActivity cameraActivity;

	/**
	 * 显示预览控件
	 * 
	 * @param activity
	 *            外部类引用
	 */
	ShowPreviewViewsTask(CameraActivity activity) {
		this.cameraActivity = activity;
	}

	@Override
	public void run() {
		cameraActivity.previewImage.setVisibility(View.VISIBLE);
		cameraActivity.previewFrame.setVisibility(View.VISIBLE);
	}

}
