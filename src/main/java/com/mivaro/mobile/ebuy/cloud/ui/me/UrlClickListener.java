/*
 * Click listener bound to one fixed URL, which every tap opens through the web view's openUrl.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me;

import android.view.View;

class UrlClickListener implements View.OnClickListener {

	private final String url;
	final UnifyWebView webView;

	UrlClickListener(UnifyWebView webView, String url) {
		this.webView = webView;
		this.url = url;
	}

	@Override
	public void onClick(View v) {
		webView.openUrl(url);
	}
}
