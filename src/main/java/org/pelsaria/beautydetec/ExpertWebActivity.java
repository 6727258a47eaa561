/*
 * Opens a web page in a WebView under the shared title bar; the title and the address come from
 * the extras "title" and "url", and a WebProgressClient built with this activity receives the
 * page's progress.
 */
package org.pelsaria.beautydetec;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import org.pelsaria.beautydetecpro.R;

/**
 * 显示专家链接或功能介绍的网页，extra "url" 为地址，"title" 为标题
 */
public class ExpertWebActivity extends BaseActivity {

	/**
	 * Package-private so WebProgressClient, in the same package, can reach the progress bar.
	 */
	View progressView;
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleText(getIntent().getStringExtra("title"));
		setLeftImage(R.drawable.arrow_left);
		setContentLayout(R.layout.activity_expert_web);
	}

	@Override
	protected void initViews(View contentView) {
		progressView = contentView.findViewById(R.id.expertWeb_pb);
		webView = (WebView) contentView.findViewById(R.id.expertWeb_wv);
	}

	@Override
	protected void initData() {
		// The chrome client is set before loadUrl so that the first load's progress is reported
		// too.
		webView.setWebChromeClient(new WebProgressClient(this));
		webView.loadUrl(getIntent().getStringExtra("url"));
	}

	@Override
	protected void onBackClick(View v) {
		finish();
		overridePendingTransition(R.anim.anim_slider_left_in, R.anim.anim_slider_right_out);
	}
}
