/*
 * Umeng update callback: status 0 shows the update dialog built from info, and every other status
 * returns without doing anything.
 */
package org.pelsaria.beautydetec;

import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class UpdateListener implements UmengUpdateListener {

	final HomeActivity activity;

	UpdateListener(HomeActivity homeActivity) {
		activity = homeActivity;
	}

	@Override
	public void onUpdateReturned(int updateStatus, UpdateResponse info) {
		switch (updateStatus) {
		case 0:
			com.umeng.update.UmengUpdateAgent.showUpdateDialog(activity, info);
			break;
		case 1:
			break;
		case 2:
			break;
		case 3:
			break;
		}
	}
}
