package org.pelsaria.beautydetec.contrast;

import android.view.View;

/**
 * CameraActivity 中显示预览控件的任务
 */
class ShowPreviewViewsTask implements Runnable {
	/** 外部类引用 */
	final CameraActivity chooseActivity;

	/**
	 * 显示预览控件
	 * 
	 * @param activity
	 *            外部类引用
	 */
	ShowPreviewViewsTask(CameraActivity activity) {
		this.chooseActivity = activity;
	}

	/**
	 * Changes view visibility, so it must run on the main thread.
	 */
	@Override
	public void run() {
		chooseActivity.previewImage.setVisibility(View.VISIBLE);
		chooseActivity.previewFrame.setVisibility(View.VISIBLE);
	}

}
