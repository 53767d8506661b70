/*
 * Handler that finishes a deferred weibo share: message 269 starts an account sync with this
 * handler as its target, and message 285 reruns ShareUtils.shareToWeibo with the stored product
 * and text; other messages are ignored.
 */
package com.mivaro.mobile.ebuy.cloud.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.cloud.auth.AccountUtils;
import com.mivaro.mobile.ebuy.cloud.model.Product;

class SinaShareHandler extends Handler {

	private final Context context;
	private final Product product;
	private final String shareText;

	SinaShareHandler(Context context, Product product, String shareText) {
		this.context = context;
		this.product = product;
		this.shareText = shareText;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 269: {
			AccountUtils.syncAccount(context, this);
			break;
		}
		case 285: {
			ShareUtils.shareToWeibo(context, product, shareText);
			break;
		}
		}
	}
}
