package org.pelsaria.beautydetec.contrast;

import org.pelsaria.beautydetec.bean.ExifInfo;
import org.pelsaria.beautydetec.bean.ImgGroup;
import org.pelsaria.beautydetec.network.PhotoUploader;
import org.pelsaria.beautydetec.network.QiniuUploader;

/**
 * 批量对比中非最后一组上传完成：记下这一组，接着上传下一组
 */
class BatchPairCallback extends PhotoUploader.PairUploadCallback {
	final ChooseActivityNew chooseActivity;

	BatchPairCallback(ChooseActivityNew chooseActivity) {
		this.chooseActivity = chooseActivity;
	}

	@Override
	public void onSuccess(QiniuUploader uploader, String[] keys,
			ExifInfo[] exifInfos) {
		ImgGroup imgGroup = new ImgGroup();
		imgGroup.setImg1(uploader.getPublicUrl(keys[0]));
		imgGroup.setImg2(uploader.getPublicUrl(keys[1]));
		chooseActivity.imgGroups.add(imgGroup);
		chooseActivity.pairIndex++;
		chooseActivity.uploadBatchPair();
	}
}
