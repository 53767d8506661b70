/*
 * Callbacks that WebPageClient forwards from the WebView. If shouldOverrideUrl returns true, the
 * client loads the URL itself.
 */
package com.mivaro.mobile.ebuy.cloud.utils;

import android.webkit.WebView;

public interface WebPageListener {
    
    void onReceivedError(WebView view, int errorCode, String description,
            String failingUrl);
    
    boolean shouldOverrideUrl(WebView view, String url);
    
    void onPageStarted(WebView view, String url);
    
    void onPageFinished(WebView view, String url);
    
}
