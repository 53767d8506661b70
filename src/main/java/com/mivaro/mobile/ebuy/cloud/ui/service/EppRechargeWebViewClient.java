/*
 * Page callbacks for the recharge web view. A loading overlay is shown when a page starts and
 * hidden when it finishes. Each URL navigation is first checked for a live connection, and load
 * errors get no handling.
 */
package com.mivaro.mobile.ebuy.cloud.ui.service;

import android.net.NetworkInfo;
import android.webkit.WebView;

import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;
import com.mivaro.mobile.ebuy.cloud.utils.WebPageListener;

class EppRechargeWebViewClient implements WebPageListener {
    final EppRechargeActivity activity;

    EppRechargeWebViewClient(EppRechargeActivity eppactivity) {
        activity = eppactivity;
    }

    @Override
    public void onPageFinished(WebView webview, String s) {
        activity.hideLoadingOverlay();
    }

    @Override
    public void onPageStarted(WebView webview, String s) {
        activity.showLoadingOverlay();
    }

    @Override
    public void onReceivedError(WebView webview, int i, String s, String s1) {
    }

    @Override
    public boolean shouldOverrideUrl(WebView webview, String s) {
        NetworkInfo networkinfo = CommonUtils.getActiveNetworkInfo(activity);
        // With no connected network, loading stops and a toast is shown; online, nothing happens
        // here. The method returns false in both cases.
        if (networkinfo == null || !networkinfo.isConnected()) {
            webview.stopLoading();
            activity.showToastRes(2131362705);
        }
        return false;
    }
}
