package com.mivaro.mobile.ebuy.cloud.ui.me;

import android.view.View;

/**
 * Does nothing on click. Attaching it makes a view consume taps.
 */
class EmptyClickListener implements View.OnClickListener {

	final UnifyWebView webView;

	EmptyClickListener(UnifyWebView webView) {
		this.webView = webView;
	}

	@Override
	public void onClick(View view) {
	}
}
