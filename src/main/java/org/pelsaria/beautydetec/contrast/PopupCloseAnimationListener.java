/*
 * Finishes the popup activity once the slide-down animation ends, reaching it through
 * closeListener's popupActivity field. The start and repeat events need no action.
 */
package org.pelsaria.beautydetec.contrast;

import android.view.animation.Animation;

/**
 * 弹出框下滑动画结束后关闭弹出界面
 */
class PopupCloseAnimationListener implements Animation.AnimationListener {
	/** 外部类引用 */
	final PopupCloseClickListener closeListener;

	PopupCloseAnimationListener(PopupCloseClickListener closeListener) {
		this.closeListener = closeListener;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		closeListener.popupActivity.finish();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
