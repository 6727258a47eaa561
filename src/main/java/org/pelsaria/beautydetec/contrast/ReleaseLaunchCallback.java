/*
 * Runs after a pair upload on ChooseActivity. It stores the two keys and EXIF entries in slots 0
 * and 1, replaces imgGroups with one group of the pair's public URLs, and opens ReleaseActivity
 * with the keys, the EXIF list and the type code. Unlike ChooseCompareCallback, it requests no
 * comparison.
 */
package org.pelsaria.beautydetec.contrast;

import android.content.Intent;

import java.util.ArrayList;
import java.util.Arrays;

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

	@Override
	public void onSuccess(QiniuUploader uploader, String[] keys,
			ExifInfo[] exifInfos) {
		chooseActivity.imageKeys[0] = keys[0];
		chooseActivity.imageKeys[1] = keys[1];
		chooseActivity.exifInfos[0] = exifInfos[0];
		chooseActivity.exifInfos[1] = exifInfos[1];

		chooseActivity.imgGroups.clear();
		ImgGroup imgGroup = new ImgGroup();
		imgGroup.setImg1(uploader.getPublicUrl(keys[0]));
		imgGroup.setImg2(uploader.getPublicUrl(keys[1]));
		chooseActivity.imgGroups.add(imgGroup);

		Intent intent = new Intent(chooseActivity, ReleaseActivity.class);
		// ReleaseActivity reads the keys as "files" and the EXIF as "exifs", as from ChooseNewHandler.
		intent.putStringArrayListExtra("files", new ArrayList<String>(Arrays.asList(keys)));
		intent.putExtra("exifs", new ArrayList<ExifInfo>(Arrays.asList(exifInfos)));
		intent.putExtra("typeCode", chooseActivity.typeCode);
		chooseActivity.startActivity(intent);
		chooseActivity.overridePendingTransition(R.anim.anim_slider_right_in,
				R.anim.anim_slider_left_out);
	}
}
