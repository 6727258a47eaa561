/*
 * Copies the label picked in a single-choice dialog into the activity's sexView. index must be a
 * valid position in items.
 */
package org.pelsaria.beautydetec.mine;

import android.content.DialogInterface;

/**
 * 性别选择
 */
class ItemChoiceListener implements DialogInterface.OnClickListener {
	final ChangeInfoActivity activity;
	private final String items[];

	ItemChoiceListener(ChangeInfoActivity _activity, String items[]) {
		this.activity = _activity;
		this.items = items;
	}

	@Override
	public void onClick(DialogInterface dialog, int index) {
		activity.sexView.setText(items[index]);
	}
}
