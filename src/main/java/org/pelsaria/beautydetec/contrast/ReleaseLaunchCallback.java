package org.pelsaria.beautydetec.contrast;

import android.content.Intent;

import org.pelsaria.beautydetec.bean.ExifInfo;
import org.pelsaria.beautydetec.bean.ImgGroup;
import org.pelsaria.beautydetec.release.ReleaseActivity;
import org.pelsaria.beautydetec.network.PhotoUploader;
import org.pelsaria.beautydetec.network.QiniuUploader;
import org.pelsaria.beautydetecpro.R;

class ReleaseLaunchCallback extends PhotoUploader.PairUploadCallback {
	final ChooseActivity chooseActivity;

	ReleaseLaunchCallback(ChooseActivity chooseActivity) {
		this.chooseActivity = chooseActivity;
	}

	/**
	 * Stores the uploaded pair as ChooseCompareCallback does, but opens ReleaseActivity instead of
	 * comparing. Release gets the raw keys, not public URLs.
	 */
	@Override
	public void onSuccess(QiniuUploader uploader, String[] keys,
			ExifInfo[] exifInfos) {
		chooseActivity.imageUrls[0] = keys[0];
		chooseActivity.imageUrls[1] = keys[1];
		chooseActivity.exifInfos[0] = exifInfos[0];
		chooseActivity.exifInfos[1] = exifInfos[1];

		chooseActivity.imgGroups.clear();
		ImgGroup imgGroup = new ImgGroup();
		imgGroup.setImg1(uploader.getPublicUrl(keys[0]));
		imgGroup.setImg2(uploader.getPublicUrl(keys[1]));
		chooseActivity.imgGroups.add(imgGroup);

		Intent intent = new Intent(chooseActivity, ReleaseActivity.class);
		intent.putExtra("old_image_url", keys[0]);
		intent.putExtra("new_image_url", keys[1]);
		// ExifInfo goes in as an extra, so it must be Serializable or Parcelable.
		intent.putExtra("ExifInfo0", exifInfos[0]);
		intent.putExtra("ExifInfo1", exifInfos[1]);
		intent.putExtra("typeCode", chooseActivity.typeCode);
		chooseActivity.startActivity(intent);
		chooseActivity.overridePendingTransition(R.anim.anim_slider_right_in,
				R.anim.anim_slider_left_out);
	}
}
