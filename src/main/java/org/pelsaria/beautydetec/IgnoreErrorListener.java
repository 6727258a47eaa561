/*
 * Volley error listener bound to a HomeActivity. Its onErrorResponse does nothing with the error:
 * no message is shown and no retry is made.
 */
package org.pelsaria.beautydetec;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class IgnoreErrorListener implements Response.ErrorListener {

	final HomeActivity activity;

	IgnoreErrorListener(HomeActivity homeActivity) {
		activity = homeActivity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		
	}
}
