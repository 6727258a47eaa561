/*
 * On any response, shows ChooseActivity's intelligent-contrast button if MenuResources lists the
 * type code as selected, and hides it otherwise. The response text itself is not read. INVISIBLE
 * keeps the button's space in the layout.
 */
package org.pelsaria.beautydetec.contrast;

import android.view.View;

import org.pelsaria.beautydetec.callback.ResponseCallback;
import org.pelsaria.beautydetec.utils.MenuResources;
import org.pelsaria.beautydetecpro.R;

class IntelligentButtonVisibility implements ResponseCallback {
	/** 外部类引用 */
	final ChooseActivity chooseActivity;
	

	IntelligentButtonVisibility(ChooseActivity chooseActivity) {
		this.chooseActivity = chooseActivity;
	}

	@Override
	public void onResponse(String response) {
		
		if(!MenuResources.containsSelectedName(chooseActivity.typeCode)){
			chooseActivity.findViewById(R.id.choose_btn_intelligentcontrast).setVisibility(View.INVISIBLE);
		}else{
			chooseActivity.findViewById(R.id.choose_btn_intelligentcontrast).setVisibility(View.VISIBLE);
		}
		
		
	}
	
	

}
