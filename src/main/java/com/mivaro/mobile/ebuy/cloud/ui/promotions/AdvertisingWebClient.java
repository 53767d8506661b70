/*
 * Reacts to page events of the advertising screen's WebView. A finished page makes the view
 * visible. A load error sends the activity's activityUrl out through an ACTION_VIEW intent.
 */
package com.mivaro.mobile.ebuy.cloud.ui.promotions;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import com.mivaro.mobile.ebuy.cloud.utils.WebPageListener;

class AdvertisingWebClient implements WebPageListener {
    final AdvertisingManagerActivity activity;
    private final WebView webView;

    AdvertisingWebClient(AdvertisingManagerActivity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        this.webView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageStarted(WebView view, String url) {
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description,
            String failingUrl) {
        // The intent uses activityUrl rather than failingUrl, so the screen's own address is
        // opened no matter which link failed.
        Intent browserIntent = new Intent("android.intent.action.VIEW", Uri.parse(this.activity.activityUrl));
        this.activity.startActivity(browserIntent);
    }

    @Override
    public boolean shouldOverrideUrl(WebView view, String url) {
        // The URL is loaded into the same WebView, so navigation stays inside this screen.
        view.loadUrl(url);
        return false;
    }
}
