package com.mivaro.mobile.ebuy.cloud.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.mivaro.mobile.ebuy.cloud.AuthedActivity;
import com.mivaro.mobile.ebuy.cloud.StorePlusApplication;

/**
 * 统一网页: shows the page in the "loadUrl" extra; "enterPage" tells which entry opened it.
 */
public class UnifyWebView extends AuthedActivity {

    public static Intent createIntent(String url, int enterPage) {
        Intent intent = new Intent(StorePlusApplication.getInstance(), UnifyWebView.class);
        intent.putExtra("loadUrl", url);
        intent.putExtra("enterPage", enterPage);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        String url = getIntent().getStringExtra("loadUrl");
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
