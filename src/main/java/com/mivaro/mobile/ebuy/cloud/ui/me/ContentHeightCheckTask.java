/*
 * When the web content has zero height, this runnable sends message 273 to the web view's handler.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me;

import android.os.Message;

class ContentHeightCheckTask implements Runnable {

	final UnifyWebView webView;

	ContentHeightCheckTask(UnifyWebView webView) {
		this.webView = webView;
	}

	@Override
	public void run() {
		if (webView.contentView.getContentHeight() == 0) {
			// content is empty;
			Message message = new Message();
			message.what = 273;
			webView.handler.sendMessage(message);
		}
	}
}
