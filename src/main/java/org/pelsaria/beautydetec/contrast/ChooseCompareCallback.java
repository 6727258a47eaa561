/*
 * Runs after a pair of photos is uploaded for ChooseActivity. It stores their keys and EXIF data
 * in slots 0 and 1, replaces imgGroups with one group of the pair's public URLs and sends it to
 * FaceApi for comparison. CompareResultLauncher handles the result.
 */
package org.pelsaria.beautydetec.contrast;

import org.pelsaria.beautydetec.api.FaceApi;
import org.pelsaria.beautydetec.bean.ExifInfo;
import org.pelsaria.beautydetec.bean.ImgGroup;
import org.pelsaria.beautydetec.network.PhotoUploader;
import org.pelsaria.beautydetec.network.QiniuUploader;

class ChooseCompareCallback extends PhotoUploader.PairUploadCallback {
	final ChooseHandler parentHandler;

	ChooseCompareCallback(ChooseHandler handler) {
		this.parentHandler = handler;
	}

	@Override
	public void onSuccess(QiniuUploader uploader, String[] keys,
			ExifInfo[] exifInfos) {
		// keys and exifInfos must each hold at least two entries, and only the first two are used.
		parentHandler.chooseActivity.imageKeys[0] = keys[0];
		parentHandler.chooseActivity.imageKeys[1] = keys[1];
		parentHandler.chooseActivity.exifInfos[0] = exifInfos[0];
		parentHandler.chooseActivity.exifInfos[1] = exifInfos[1];

		// Cleared so that only this pair is compared. imageKeys keeps the raw keys, while the
		// group holds public URLs.
		parentHandler.chooseActivity.imgGroups.clear();
		ImgGroup imgGroup = new ImgGroup();
		imgGroup.setImg1(uploader.getPublicUrl(keys[0]));
		imgGroup.setImg2(uploader.getPublicUrl(keys[1]));
		parentHandler.chooseActivity.imgGroups.add(imgGroup);

		// typeCode is parsed here, so a non-numeric code throws NumberFormatException before any
		// request.
		FaceApi.getInstance(this.parentHandler.chooseActivity)
				.uploadImageGroups(
						parentHandler.chooseActivity.imgGroups,
						Integer.parseInt(parentHandler.chooseActivity.typeCode),
						new CompareResultLauncher(this));

	}
}
