/*
 * Turns the payment SDK's result callback into a toast on the web view that owns the JavaScript
 * bridge; the pay data map is not read.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me;

import com.mivaro.mobile.paysdk.core.CashierInterface;
import com.mivaro.mobile.paysdk.core.SDKStateManager.SDKResult;

import java.util.Map;

class CashierResultListener implements CashierInterface {

	final UnifyWebView.JsInvoke jsInvoke;

	CashierResultListener(UnifyWebView.JsInvoke jsInvoke) {
		this.jsInvoke = jsInvoke;
	}

	@Override
	public void onCashierUpdate(SDKResult result, Map<String, Object> payData) {
		switch (result) {
		case SUCCESS:
			jsInvoke.webView.showToast("支付成功");
			break;
		case FAILURE:
			jsInvoke.webView.showToast("支付失败");
			break;
		case ABORT:
			jsInvoke.webView.showToast("放弃支付");
			break;
		case NEEDLOGON:
			jsInvoke.webView.showToast("会话超时");
			break;
		// Any other result shows nothing.
		default:
			break;
		}
	}
}
