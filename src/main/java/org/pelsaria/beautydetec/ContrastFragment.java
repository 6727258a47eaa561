/*
 * Shows two menu entries and opens ContrastActivity when either one is tapped. Both launches send
 * the same two extras. "Menutype" is an int, 1 for the skin entry and 2 for the plastic entry.
 * "title" holds the text currently shown in that entry's title view, so the next screen's heading
 * follows whatever the layout displays. Each launch plays the right-in, left-out slide transition.
 */
package org.pelsaria.beautydetec;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.pelsaria.beautydetec.contrast.ContrastActivity;
import org.pelsaria.beautydetecpro.R;

public class ContrastFragment extends Fragment implements View.OnClickListener {
	private LinearLayout skinMenu, plasticMenu;
	private TextView skinMenuTitle, plasticMenuTitle;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View contrast = inflater.inflate(R.layout.fragment_contrast, null);
		skinMenu = (LinearLayout) contrast.findViewById(R.id.constrast_ll_menuSkin);
		plasticMenu = (LinearLayout) contrast.findViewById(R.id.constrast_ll_menuPlastic);
		// Both menus share this fragment as their listener; onClick tells them apart by view id.
		skinMenu.setOnClickListener(this);
		plasticMenu.setOnClickListener(this);
		skinMenuTitle = (TextView) contrast.findViewById(R.id.contrast_tv_menuSkin);
		plasticMenuTitle = (TextView) contrast.findViewById(R.id.constrast_tv_menuPlastic);
		return contrast;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.constrast_ll_menuSkin:
			Intent intent = new Intent(getActivity(), ContrastActivity.class);
			intent.putExtra("Menutype", 1);
			// getText returns a CharSequence, so the extra is stored under the CharSequence
			// overload rather than as a String.
			intent.putExtra("title", skinMenuTitle.getText());
			startActivity(intent);
			// overridePendingTransition is called right after startActivity so that it applies to
			// this launch.
			getActivity().overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
			break;
		case R.id.constrast_ll_menuPlastic:
			Intent intent1 = new Intent(getActivity(), ContrastActivity.class);
			intent1.putExtra("Menutype", 2);
			intent1.putExtra("title", plasticMenuTitle.getText());
			startActivity(intent1);
			getActivity().overridePendingTransition(R.anim.anim_slider_right_in, R.anim.anim_slider_left_out);
			break;
		}
	}

}
