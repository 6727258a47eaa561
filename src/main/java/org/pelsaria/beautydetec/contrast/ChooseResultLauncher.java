/*
 * Receives a FaceApi detection result for ChooseActivity, logs the score and similarity, and opens
 * ContrastResultActivityNew with the result and the type code. Unlike BatchResultLauncher, it
 * leaves the pair index and groups untouched.
 */
package org.pelsaria.beautydetec.contrast;

import android.content.Intent;

import org.pelsaria.beautydetec.api.FaceApi;
import org.pelsaria.beautydetec.utils.LogUtils;
import org.pelsaria.beautydetecpro.R;

class ChooseResultLauncher implements FaceApi.DetectCallback {
	final ChooseHandler handler;
  ChooseResultLauncher(ChooseHandler uploadHandler){
	  this.handler=uploadHandler;
  }
	@Override
	public void onDetectResult(String score, String similarity, String[] imgId) {
		// Logged as score#similarity.
		LogUtils.logInfo(score + "#" + similarity);
		Intent intent = new Intent(handler.chooseActivity,
				ContrastResultActivityNew.class);
		intent.putExtra("score", score);
		intent.putExtra("similarity", similarity);
		intent.putExtra("imgId", imgId);
		intent.putExtra("typeCode", handler.chooseActivity.typeCode);
		handler.chooseActivity.startActivity(intent);
		handler.chooseActivity.overridePendingTransition(R.anim.anim_slider_right_in,
				R.anim.anim_slider_left_out);
	}

}
