/*
 * Response callback bound to a HomeActivity whose onResponse receives the reply string and does
 * nothing with it.
 */
package org.pelsaria.beautydetec;

import org.pelsaria.beautydetec.callback.ResponseCallback;

class EmptyStringCallback implements ResponseCallback {

	final HomeActivity activity;

	EmptyStringCallback(HomeActivity homeActivity) {
		activity = homeActivity;
	}

	@Override
	public void onResponse(String result) {

	}

}
