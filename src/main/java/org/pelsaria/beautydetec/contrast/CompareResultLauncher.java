/*
 * Receives the face comparison result and opens ContrastResultActivityNew with the score, the
 * similarity, the image ids and the choose screen's typeCode. It reaches the activity through a
 * chain of back-references: ChooseCompareCallback, then its handler, then chooseActivity.
 */
package org.pelsaria.beautydetec.contrast;

import android.content.Intent;

import org.pelsaria.beautydetec.api.FaceApi;
import org.pelsaria.beautydetec.utils.LogUtils;
import org.pelsaria.beautydetec.utils.ToastUtils;
import org.pelsaria.beautydetecpro.R;

class CompareResultLauncher implements FaceApi.DetectCallback {
	final ChooseCompareCallback parentCallback;

 CompareResultLauncher(ChooseCompareCallback parentCallback) {
		this.parentCallback = parentCallback;
	}
	@Override
	public void onDetectResult(String score, String similarity, String[] imgId) {
		LogUtils.logInfo(score + "#" + similarity);
		Intent intent = new Intent(parentCallback.parentHandler.chooseActivity,
				ContrastResultActivityNew.class);
		intent.putExtra("score", score);
		intent.putExtra("similarity", similarity);
		// imgId is sent as a String array extra, so it is read back with getStringArrayExtra.
		intent.putExtra("imgId", imgId);
		intent.putExtra("typeCode", parentCallback.parentHandler.chooseActivity.typeCode);
		ToastUtils.getInstance().showToastRes(parentCallback.parentHandler.chooseActivity,
				R.string.constrast_over);
		parentCallback.parentHandler.chooseActivity.startActivity(intent);
		parentCallback.parentHandler.chooseActivity.overridePendingTransition(R.anim.anim_slider_right_in,
				R.anim.anim_slider_left_out);
	}

}
