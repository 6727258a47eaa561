/*
 * Drives ChooseActivity by message code. Code 1 starts a pair upload and queues code 2, which
 * sends the current groups to FaceApi only when there are groups and no upload is in progress.
 * Other codes are ignored.
 */
package org.pelsaria.beautydetec.contrast;

import android.os.Handler;
import android.os.Message;

import org.pelsaria.beautydetec.api.FaceApi;
import org.pelsaria.beautydetec.network.PhotoUploader;

class ChooseHandler extends Handler {
	/** 外部类引用 */
	final ChooseActivity chooseActivity;

	ChooseHandler(ChooseActivity chooseActivity) {
		this.chooseActivity = chooseActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			PhotoUploader.uploadPair(chooseActivity,
					new ChooseCompareCallback(this));
			// Code 2 is queued as soon as uploadPair returns, so whether it sends depends on
			// uploadInProgress when the message is handled.
			chooseActivity.handler.sendEmptyMessage(2);
			break;
		case 2:
			if(chooseActivity.imgGroups.size()!=0&&!PhotoUploader.uploadInProgress)
			FaceApi.getInstance(chooseActivity).uploadImageGroups(
					chooseActivity.imgGroups,
					Integer.parseInt(chooseActivity.typeCode),
					new ChooseResultLauncher(this));
			break;
		default:
			break;
		}
	}

}
