/*
 * Switches ContrastActivity to tab 1, mirroring PlasticTabClickListener. The skin tab gets the
 * selected background and white text, and the plastic tab goes back to its selector background and
 * colour list. The grid gets a new ContrastAdapter for tab 1, the title changes and the layout
 * animation replays. A click on the current tab changes nothing.
 */
package org.pelsaria.beautydetec.contrast;

import android.view.View;

import org.pelsaria.beautydetec.contrast.adapter.ContrastAdapter;
import org.pelsaria.beautydetecpro.R;

class SkinTabClickListener implements View.OnClickListener {

	final ContrastActivity contrastActivity;

	SkinTabClickListener(ContrastActivity contrastActivity) {
		this.contrastActivity = contrastActivity;
	}

	@Override
	public void onClick(View v) {
		if (contrastActivity.currentTab != 1) {
			contrastActivity.currentTab = 1;
			contrastActivity.skinTabView
					.setBackgroundResource(R.drawable.icon_skin_classify);
			contrastActivity.skinTabView
					.setTextColor(contrastActivity.getResources().getColor(R.color.text_white));
			contrastActivity.plasticTabView
					.setBackgroundResource(R.drawable.contrast_kind_shaping_bg_selector);
			contrastActivity.plasticTabView
					.setTextColor(contrastActivity.getResources()
							.getColorStateList(
									R.color.contrast_kind_skin_txt_selector));
			contrastActivity.contentGrid
					.setAdapter(new ContrastAdapter(contrastActivity,
							contrastActivity.currentTab));
			contrastActivity.setTitleText(R.string.skin_beauty);
			contrastActivity.contentGrid.startLayoutAnimation();
		}
	}
}
