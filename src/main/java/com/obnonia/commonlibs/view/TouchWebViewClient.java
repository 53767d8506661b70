/*
 * WebView client that cancels any load with an SSL certificate error. It loads navigations that
 * have no hit-test target in the same view.
 */
package com.obnonia.commonlibs.view;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class TouchWebViewClient extends WebViewClient {
	final TouchWebView view;

	/*package*/ TouchWebViewClient(TouchWebView view){
		this.view = view;
	}

	// 证书有误时取消加载
	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {
		handler.cancel();
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		WebView.HitTestResult hitTestResult = view.getHitTestResult();
		// 没有点击目标时在当前视图内加载
		if (hitTestResult == null || hitTestResult.getType() == WebView.HitTestResult.UNKNOWN_TYPE){
			view.loadUrl(url);
			return true;
		}
		return super.shouldOverrideUrlLoading(view, url);
	}
}
