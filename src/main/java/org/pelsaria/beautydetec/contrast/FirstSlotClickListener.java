/*
 * On click, stores the tapped image view's tag as ChooseActivityNew's static currentSlot, then
 * opens that activity's image picker. The tag must be an Integer or the cast throws.
 */
package org.pelsaria.beautydetec.contrast;

import android.view.View;
import android.widget.ImageView;

class FirstSlotClickListener implements View.OnClickListener {
	/** 外部类引用 */
	final ChooseActivityNew chooseActivity;
	private final ImageView imageView;

	FirstSlotClickListener(ChooseActivityNew chooseActivity, ImageView imageView) {
		this.chooseActivity = chooseActivity;
		this.imageView = imageView;
	}

	@Override
	public void onClick(View v) {
		ChooseActivityNew.currentSlot = (Integer) imageView.getTag();
		chooseActivity.imagePicker.showPicker(chooseActivity);
	}
}
