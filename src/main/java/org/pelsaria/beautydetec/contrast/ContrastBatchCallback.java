/*
 * Adds one ImgGroup of public URLs per uploaded pair of ChooseActivityNew. After the last pair it
 * submits all the groups to FaceApi, and BatchResultLauncher receives the result.
 */
package org.pelsaria.beautydetec.contrast;

import org.pelsaria.beautydetec.api.FaceApi;
import org.pelsaria.beautydetec.bean.ExifInfo;
import org.pelsaria.beautydetec.bean.ImgGroup;
import org.pelsaria.beautydetec.network.PhotoUploader;
import org.pelsaria.beautydetec.network.QiniuUploader;

class ContrastBatchCallback extends PhotoUploader.PairUploadCallback {
	final ChooseActivityNew chooseActivity;
	ContrastBatchCallback(ChooseActivityNew chooseActivity) {
		this.chooseActivity = chooseActivity;
	}

	@Override
	public void onSuccess(QiniuUploader uploader, String[] keys,
			ExifInfo[] exifInfos) {
		ImgGroup imgGroup = new ImgGroup();
		imgGroup.setImg1(uploader.getPublicUrl(keys[0]));
		imgGroup.setImg2(uploader.getPublicUrl(keys[1]));
		chooseActivity.imgGroups.add(imgGroup);
		// Pairs upload one after another, as they share QiniuUploader's dialog; the last pair sends
		// all groups.
		if (chooseActivity.pairIndex < chooseActivity.totalCount / 2) {
			chooseActivity.pairIndex++;
			chooseActivity.uploadBatchPair();
			return;
		}
		// The type argument is the fixed value 200 here, not the activity's typeCode.
		FaceApi.getInstance(chooseActivity).uploadImageGroups(
				chooseActivity.imgGroups, 200,
				new BatchResultLauncher(this));
	}
}
