/*
 * Keeps the two checkboxes of the area dialog in the activity's areaChecked array. After each
 * click it rewrites expertAreaView with the checked labels joined by a comma.
 */
package org.pelsaria.beautydetec.mine;

import android.content.DialogInterface;

/**
 * 
 * 修改资料对话框多选监听类
 */
class InfoMultiChoiceListener implements
		DialogInterface.OnMultiChoiceClickListener {
	final ChangeInfoActivity activity;
	private final String items[];

	InfoMultiChoiceListener(ChangeInfoActivity _activity, String items[]) {
		this.activity = _activity;
		this.items = items;
	}

	@Override
	public void onClick(DialogInterface dialog, int which, boolean isChecked) {
		switch (which) {
		case 0:
			activity.areaChecked[0] = isChecked;
			break;
		case 1:
			activity.areaChecked[1] = isChecked;
			break;
		// Positions past 1 change no state, but the text below is still redrawn.
		default:
			break;
		}
		// Both boxes checked gives "items[0],items[1]". Only the second gives items[1] alone, and
		// none checked gives an empty string.
		String s = "";
		if (activity.areaChecked[0]) {
			s += items[0];
		}
		if (activity.areaChecked[1]) {
			if (activity.areaChecked[0]) {
				s += "," + items[1];
			} else {
				s += items[1];
			}
		}
		activity.expertAreaView.setText(s);

	}
}
