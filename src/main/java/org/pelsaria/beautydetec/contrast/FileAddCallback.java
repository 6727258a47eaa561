/*
 * Records a finished pair upload for ChooseActivityNew. It appends both keys and both EXIF entries
 * in order, advances pairIndex and sends it as the message code to ChooseNewHandler. That handler
 * either uploads the next pair or opens the release screen.
 */
package org.pelsaria.beautydetec.contrast;

import org.pelsaria.beautydetec.bean.ExifInfo;
import org.pelsaria.beautydetec.network.PhotoUploader;
import org.pelsaria.beautydetec.network.QiniuUploader;

class FileAddCallback extends PhotoUploader.PairUploadCallback {
	final ChooseNewHandler parentHandler;

	FileAddCallback(ChooseNewHandler parentHandler) {
		this.parentHandler = parentHandler;
	}

	@Override
	public void onSuccess(QiniuUploader uploader, String[] keys,
			ExifInfo[] exifInfos) {
		parentHandler.chooseActivity.imageKeys.add(keys[0]);
		parentHandler.chooseActivity.imageKeys.add(keys[1]);
		parentHandler.chooseActivity.exifInfos.add(exifInfos[0]);
		parentHandler.chooseActivity.exifInfos.add(exifInfos[1]);
		parentHandler.chooseActivity.pairIndex++;
		parentHandler.chooseActivity.handler
				.sendEmptyMessage(parentHandler.chooseActivity.pairIndex);
	}
}
