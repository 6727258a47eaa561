/*
 * Switches ContrastActivity to tab 2. It swaps the two tab views' backgrounds and text colours so
 * the plastic tab looks selected, builds a new ContrastAdapter for tab 2, retitles the screen and
 * replays the grid's layout animation. A click while tab 2 is already current does nothing.
 */
package org.pelsaria.beautydetec.contrast;

import android.view.View;

import org.pelsaria.beautydetec.contrast.adapter.ContrastAdapter;
import org.pelsaria.beautydetecpro.R;

class PlasticTabClickListener implements View.OnClickListener{
	
	final ContrastActivity contrastActivity;
	
	PlasticTabClickListener(ContrastActivity contrastActivity){
		this.contrastActivity = contrastActivity;
	}

	@Override
	public void onClick(View v) {
		if (contrastActivity.currentTab != 2) {		
			contrastActivity.currentTab = 2;
			contrastActivity.skinTabView.setBackgroundResource(R.drawable.contrast_kind_skin_bg_selector);
			contrastActivity.skinTabView.setTextColor(contrastActivity.getResources().getColorStateList(R.color.contrast_kind_skin_txt_selector));
			contrastActivity.plasticTabView.setBackgroundResource(R.drawable.icon_shaping_classify_selected);
			contrastActivity.plasticTabView.setTextColor(contrastActivity.getResources().getColor(R.color.text_white));
			// The adapter is built from currentTab, which is already 2 here.
			contrastActivity.contentGrid.setAdapter(new ContrastAdapter(contrastActivity,contrastActivity.currentTab));
			contrastActivity.setTitleText(R.string.plastic_beauty);
			contrastActivity.contentGrid.startLayoutAnimation();	
		}
	}
}
