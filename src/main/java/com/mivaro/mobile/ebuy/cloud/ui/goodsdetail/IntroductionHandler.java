/*
 * Shows a product introduction in the WebView of DetailIntroductionsActivity from the messages
 * posted to it. A null WebView, message or introLoader only hides the loading overlay. Each of the
 * three known codes hides the overlay and loads HTML: the delivered introduction, a
 * network-failure text or a no-introduction notice. Unknown codes leave the overlay visible.
 */
package com.mivaro.mobile.ebuy.cloud.ui.goodsdetail;

import android.os.Handler;
import android.os.Message;
import android.webkit.WebSettings;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;

class IntroductionHandler extends Handler {

	final DetailIntroductionsActivity activity;

	IntroductionHandler(DetailIntroductionsActivity _activity) {
		activity = _activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if(activity.webView == null||msg == null||activity.introLoader == null){
			activity.hideLoadingOverlay();
			return;
		}
		switch (msg.what) {
		case 6144:
			activity.hideLoadingOverlay();
			// msg.obj is loaded as HTML markup even though the variable and the log call it an
			// image URL. The WebView settings and zoom density are applied before loading so the
			// page renders with them.
			String logo = (String) msg.obj;
			LogUtil.logDebug("~~~detail~~~", "imageUrl=="+logo);
			WebSettings mWebSettings = activity.webView.getSettings();
            mWebSettings.setJavaScriptEnabled(true);
            mWebSettings.setSupportZoom(true);
            mWebSettings.setUseWideViewPort(true); 
            mWebSettings.setLoadWithOverviewMode(true);
            activity.applyZoomDensity();
			activity.webView.loadDataWithBaseURL(null, logo, "text/html", "utf-8", null);
			break;
			
		case 6145:
			activity.hideLoadingOverlay();
			activity.webView.loadDataWithBaseURL(null, activity.getResources().getString(R.string.network_fail), "text/html", "utf-8", null);
			break;
		case 6146://没有数据获取到，
			activity.hideLoadingOverlay();
			activity.webView.loadDataWithBaseURL(null, "很抱歉，暂无该商品介绍！", "text/html", "utf-8", null);
			break;
 		default:
			break;
		}
	}

}
