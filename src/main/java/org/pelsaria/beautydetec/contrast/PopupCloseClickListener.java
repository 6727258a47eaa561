/*
 * Plays the slide-down animation on the popup's view and hands the animation's events to
 * PopupCloseAnimationListener, built with this listener.
 */
package org.pelsaria.beautydetec.contrast;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import org.pelsaria.beautydetecpro.R;

class PopupCloseClickListener implements View.OnClickListener {
	/** 外部类引用 */
	final ContrastPopupActivity popupActivity;

	PopupCloseClickListener(ContrastPopupActivity popupActivity) {
		this.popupActivity = popupActivity;
	}

	@Override
	public void onClick(View v) {
		// Each click loads a fresh animation from the resource.
		Animation closeAnim = AnimationUtils.loadAnimation(popupActivity,
				R.anim.anim_slider_down);
		popupActivity.popupView.startAnimation(closeAnim);
		closeAnim.setAnimationListener(new PopupCloseAnimationListener(this));
	}
}
