/*
 * Hides the web activity's progress view once a page reports 100 percent, and lower values leave
 * it showing. The superclass handler runs first on every call.
 */
package org.pelsaria.beautydetec;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 获取网页加载的进度
 */
class WebProgressClient extends WebChromeClient {
	
	final ExpertWebActivity activity;
	
	WebProgressClient(ExpertWebActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		if (newProgress == 100) {
			activity.progressView.setVisibility(View.GONE);
		}
	}
}
