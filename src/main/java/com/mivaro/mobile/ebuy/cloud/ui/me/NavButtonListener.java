package com.mivaro.mobile.ebuy.cloud.ui.me;

import android.view.View;

import com.mivaro.mobile.ebuy.cloud.R;

/**
 * Routes the bottom bar's back, forward and refresh buttons to the content WebView. Other view ids
 * are ignored.
 */
class NavButtonListener implements View.OnClickListener {

	final UnifyWebView webView;

	NavButtonListener(UnifyWebView webView) {
		this.webView = webView;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.wallet_webview_bbar_back:
			webView.contentView.goBack();
			break;

		case R.id.wallet_webview_bbar_forword:
			webView.contentView.goForward();
			break;

		case R.id.wallet_webview_bbar_refresh:
			webView.contentView.reload();
			break;
		}
	}
}
