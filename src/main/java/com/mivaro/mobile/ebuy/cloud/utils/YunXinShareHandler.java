/*
 * Handler that finishes a deferred contact share: message 269 starts an account sync with this
 * handler as its target, and 285 reruns ShareUtils.shareToYunXinFriends with the stored product;
 * other codes do nothing.
 */
package com.mivaro.mobile.ebuy.cloud.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.cloud.auth.AccountUtils;
import com.mivaro.mobile.ebuy.cloud.model.Product;

class YunXinShareHandler extends Handler {

	private final Context context;
	private final Product product;

	YunXinShareHandler(Context context, Product product) {
		this.context = context;
		this.product = product;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 269: {
			AccountUtils.syncAccount(context, this);
			break;
		}
		case 285: {
			ShareUtils.shareToYunXinFriends(context, product);
			break;
		}
		}
	}
}
