/*
 * Click handler for one expert link row. It looks up the address at its fixed index in the
 * activity's linkUrls and opens ExpertWebActivity with that address and the localized expert-home
 * title.
 */
package org.pelsaria.beautydetec;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import org.pelsaria.beautydetecpro.R;

class UrlClickListener implements OnClickListener {

	final ExpertInfoCallback owner;
	private final int position;
	
	UrlClickListener(ExpertInfoCallback expertInfoCallback, int position) {
		owner = expertInfoCallback;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner.activity, ExpertWebActivity.class);
		intent.putExtra("url", owner.activity.linkUrls.get(position));
		intent.putExtra("title", owner.activity.getResources().getString(R.string.exper_home));
		
		owner.activity.startActivity(intent);
		// Called right after startActivity so that the slide animation applies to this transition.
		owner.activity.overridePendingTransition(R.anim.anim_slider_right_in,
				R.anim.anim_slider_left_out);
	}

}
