/*
 * Steps through ChooseActivityNew's photo pairs, with msg.what carrying the next pair number.
 * While that number is at most half of totalCount, it uploads that pair's two photos, and
 * FileAddCallback sends the next number. Once it passes that half, the collected keys and EXIF
 * list go to ReleaseActivity.
 */
package org.pelsaria.beautydetec.contrast;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import org.pelsaria.beautydetec.release.ReleaseActivity;
import org.pelsaria.beautydetec.network.PhotoUploader;
import org.pelsaria.beautydetecpro.R;

class ChooseNewHandler extends Handler {
	/** 外部类引用 */
	final ChooseActivityNew chooseActivity;

	ChooseNewHandler(ChooseActivityNew chooseActivity) {
		this.chooseActivity = chooseActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		// With totalCount 6 there are 3 pairs, so message 4 ends the loop.
		if (msg.what > chooseActivity.totalCount / 2) {
			Intent intent = new Intent(chooseActivity,
					ReleaseActivity.class);
			chooseActivity.pairIndex = 1;
			intent.putExtra("typeCode", chooseActivity.typeCode);
			intent.putStringArrayListExtra("files",
					chooseActivity.imageKeys);
			intent.putExtra("exifs", chooseActivity.exifInfos);
			chooseActivity.startActivity(intent);
			chooseActivity.overridePendingTransition(
					R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
		} else {
			// Pair n covers photos 2n-1 and 2n, so pairIndex 3 uploads photos 5 and 6.
			PhotoUploader
					.uploadPhotos(chooseActivity,
							(chooseActivity.pairIndex - 1) * 2 + 1,
							(chooseActivity.pairIndex - 1) * 2 + 2,
							new FileAddCallback(this));
		}

	}

}
