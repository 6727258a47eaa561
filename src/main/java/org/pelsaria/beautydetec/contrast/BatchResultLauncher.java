/*
 * Receives the detection result of a batch comparison started by ContrastBatchCallback. It resets
 * ChooseActivityNew's pair counter and group list for a new round, then opens
 * ContrastResultActivityNew with the score, similarity, image ids and type code as extras.
 */
package org.pelsaria.beautydetec.contrast;

import android.content.Intent;

import org.pelsaria.beautydetec.api.FaceApi;
import org.pelsaria.beautydetecpro.R;

class BatchResultLauncher implements FaceApi.DetectCallback {
	final ContrastBatchCallback parentCallback;

	BatchResultLauncher(ContrastBatchCallback parentCallback) {
		this.parentCallback = parentCallback;
	}

	@Override
	public void onDetectResult(String score, String similarity, String[] imgId) {
		// Set back to 1 so the next batch starts again from the first pair.
		parentCallback.chooseActivity.pairIndex = 1;
		parentCallback.chooseActivity.imgGroups.clear();
		Intent intent = new Intent(parentCallback.chooseActivity,
				ContrastResultActivityNew.class);

		intent.putExtra("score", score);
		intent.putExtra("similarity", similarity);
		intent.putExtra("imgId", imgId);
		intent.putExtra("typeCode", parentCallback.chooseActivity.typeCode);
		parentCallback.chooseActivity.startActivity(intent);
		parentCallback.chooseActivity.overridePendingTransition(
				R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
	}
}
