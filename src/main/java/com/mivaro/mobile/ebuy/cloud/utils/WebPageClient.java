/*
 * Forwards WebView page events to the page listener held by the shared WebViewHelper, and logs
 * page starts, finishes and link loads at debug level. Each callback reads pageListener at the
 * moment of the event, so setting or clearing it later takes effect on the next event. A null
 * listener leaves only the logging.
 */
package com.mivaro.mobile.ebuy.cloud.utils;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;

class WebPageClient extends WebViewClient {

    final WebViewHelper webViewHelper;

    WebPageClient(WebViewHelper webViewHelper) {
        this.webViewHelper = webViewHelper;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        LogUtil.logDebug("~~~webtrace~~~", "onPageFinished url==" + url);
        if (webViewHelper.pageListener != null) {
            webViewHelper.pageListener.onPageFinished(view, url);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        LogUtil.logDebug("~~~webtrace~~~", "onPageStarted url==" + url);
        if (webViewHelper.pageListener != null) {
            webViewHelper.pageListener.onPageStarted(view, url);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
            String description, String failingUrl) {
        // Unlike start and finish, errors are neither logged nor passed to the superclass.
        if (webViewHelper.pageListener != null) {
            webViewHelper.pageListener.onReceivedError(view, errorCode,
                    description, failingUrl);
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler,
            SslError error) {
        // Any certificate error stops the load, and the listener is never told of it.
        handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        LogUtil.logDebug("~~~webtrace~~~", "shouldOverrideUrlLoading url==" + url);
        // Without a page listener the web view loads the link itself.
        boolean proceedLoad = false;
        if (webViewHelper.pageListener != null) {
            proceedLoad = webViewHelper.pageListener.shouldOverrideUrl(view,
                    url);
            // A true answer loads the url through loadUrl and returns true, so the web view skips
            // its own load of that url.
            if (proceedLoad) {
                view.loadUrl(url);
            }
        }
        return proceedLoad;
    }
}
