/*
 * Hosts a payment web page in a WebView driven by WebViewHelper. onCreate takes the environment's
 * current charge URL unless the intent carries a "url" extra. Depending on the URL text it shows
 * or hides a header with a close button, then attaches an EppRechargeWebViewClient and loads the
 * page. The back key and the action-bar home item step back through web history before leaving.
 * onDestroy removes every stored cookie.
 */
package com.mivaro.mobile.ebuy.cloud.ui.service;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.ui.suningweibo.activity.BaseWeiboActivity;
import com.mivaro.mobile.ebuy.cloud.utils.WebViewHelper;

public class EppRechargeActivity extends BaseWeiboActivity {

    /**
     * webView
     */
    private WebView webView;

    /**
     * title
     */
    private TextView titleText;

    /**
     * 加载的url
     */
    private String url;

    /**
     * 返回按钮
     */
    private Button closeButton;

    /**
     * 带有返回按钮的头
     */
    private RelativeLayout headerLayout;

    /**
     * webViewHelper
     */
    private WebViewHelper webViewHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_layout);
        webView = (WebView) findViewById(R.id.print_webView);
        webViewHelper = new WebViewHelper(this, webView);
        closeButton = (Button) findViewById(R.id.btn_close);
        titleText = (TextView) findViewById(R.id.text_title);
        headerLayout = (RelativeLayout) findViewById(R.id.header_layout);
        // Default URL from EnvConfig; replaced below whenever the extras contain a "url" key, even
        // if its value is null.
        url = EnvConfig.getInstance().getCurrentChargeUrl();
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("url")) {
            url = getIntent().getExtras().getString("url");
        }

        // A URL containing "userPay" shows the header with a title, an up arrow and a close
        // listener. One containing "showCharge" hides the header. Any other URL keeps the header's
        // layout-default visibility. "userPay" is tested first, so a URL holding both words gets
        // the header.
        if (url.contains("userPay")) {
            headerLayout.setVisibility(View.VISIBLE);
            titleText.setText("我的易付宝");
            setTitle("我的易付宝");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            closeButton.setOnClickListener(new EppRechargeCloseListener(this));
        } else if (url.contains("showCharge")) {
            headerLayout.setVisibility(View.GONE);
        }
        // The page listener is set before loadUrl, so it sees the first page load too.
        webViewHelper.setPageListener(new EppRechargeWebViewClient(this));
        webViewHelper.loadUrl(url);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The sync before and after removeAllCookie flushes the removal to persistent storage.
        // setAcceptCookie(true) leaves cookies enabled for later web views.
        CookieSyncManager.createInstance(this).sync();
        /*=========清理Cookies===========*/
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the WebView has history, back moves one page back and the event is consumed.
        // Otherwise the superclass handles it.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        // The home item goes back in web history when possible, else performs a normal back press.
        // The method returns true for every item, so none reaches the superclass.
        switch (item.getItemId()) {
        case android.R.id.home:
            if (webView.canGoBack()) {
                webView.goBack();
                break;
            }
            onBackPressed();
            break;
        }
        return true;
    }
}
