/*
 * Returns true for every touch, so touches on the view it is set on are consumed and go no
 * further.
 */
package org.pelsaria.beautydetec.contrast;

import android.view.MotionEvent;
import android.view.View;

class PopupTouchConsumer implements View.OnTouchListener {
	final ContrastPopupActivity popupActivity;

	PopupTouchConsumer(ContrastPopupActivity popupActivity) {
		this.popupActivity = popupActivity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}

}
