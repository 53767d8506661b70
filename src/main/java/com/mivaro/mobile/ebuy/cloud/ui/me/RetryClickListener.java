package com.mivaro.mobile.ebuy.cloud.ui.me;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Removes the error layout it was created with, then reloads the content. This keeps error views
 * from stacking up across retries.
 */
class RetryClickListener implements View.OnClickListener {

	private final LinearLayout layout;
	final UnifyWebView webView;

	RetryClickListener(UnifyWebView webView, LinearLayout layout) {
		this.webView = webView;
		this.layout = layout;
	}

	@Override
	public void onClick(View v) {
		webView.container.removeView(layout);
		webView.contentView.reload();
	}
}
