/*
 * Sets up a WebView for in-app pages and loads URLs or HTML into it with the app's login cookies.
 * Construction configures the settings and installs WebPageClient and WebDownloadListener, which
 * read pageListener and activity from this helper. Each load first records the cookie URL. It then
 * either copies cookies from ApiClient's store into the WebView cookie manager, or clears all
 * WebView cookies when no account is signed in. Only after that does it start the load.
 */
package com.mivaro.mobile.ebuy.cloud.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.client.http.ApiClient;

import java.util.List;

import org.apache.http.cookie.Cookie;

public class WebViewHelper {


    private WebView webView;
    /**
     * Read by WebPageClient on every callback; it may be null.
     */
    WebPageListener pageListener;
    /**
     * Used for cookie sync and as the context for the download dialog and toasts.
     */
    Activity activity;

    /**
     * URL the copied cookies are set for. Both load methods assign it before calling syncCookies.
     */
    private String baseUrl;

    /**
     * The WebView is found in the activity's layout, so the layout must already be set. A missing
     * view makes configureWebSettings fail.
     */
    public WebViewHelper(Activity activity) {
        this.activity = activity;
        this.webView = (WebView) activity
                .findViewById(R.id.v2_web_store_plus_home_webview);
        configureWebSettings();
    }

    public WebViewHelper(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
        configureWebSettings();
    }

    /**
     * Only name, value and domain are copied, as "name=value;domain=d"; path and expiry are
     * dropped. JSESSIONID is skipped when its value contains "-1". Other cookies are skipped when
     * the name contains "-1002" or the value contains "DEL". Existing WebView cookies are not
     * cleared first.
     */
    private void syncCookies(Context context) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        List<Cookie> cookies = ApiClient.getCookieStore().getCookies();
        for (Cookie cookie : cookies) {
            if ("JSESSIONID".equals(cookie.getName().trim())) {

                if (!cookie.getValue().contains("-1")) {
                    String cookieString = cookie.getName() + "="
                            + cookie.getValue() + ";" + "domain="
                            + cookie.getDomain();
                    cookieManager.setCookie(baseUrl, cookieString);
                }
            } else {
                if (!cookie.getName().contains("-1002")
                        && !cookie.getValue().contains("DEL")) {
                    String cookieString = cookie.getName() + "="
                            + cookie.getValue() + ";" + "domain="
                            + cookie.getDomain();
                    cookieManager.setCookie(baseUrl, cookieString);
                }
            }
        }
        // Persists the cookie manager's changes before the page load that follows.
        CookieSyncManager.getInstance().sync();

    }

    // Scheme and host with a trailing slash, e.g. "http://host/"
    public static String getBaseUrl(String url) {

        String[] str = url.split("/");

        StringBuilder builder = new StringBuilder();
        if (url.contains(":") && str.length > 2) {
            builder.append(str[0]).append("//").append(str[2]).append("/");
        } else {
            builder.append(str[0]);
        }

        return builder.toString();
    }

    /**
     * Both constructors call this with a non-null webView. It enables JavaScript, a wide viewport
     * with overview mode, zoom with built-in controls and form-data saving, and starts at a 10
     * percent scale.
     */
    private void configureWebSettings() {
        WebSettings wssetting = webView.getSettings();
        wssetting.setUseWideViewPort(true);
        wssetting.setLoadWithOverviewMode(true);
        wssetting.setJavaScriptEnabled(true);
        wssetting.setSavePassword(false);

        wssetting.setSaveFormData(true);
        wssetting.setSupportZoom(true);
        wssetting.setBuiltInZoomControls(true);
        wssetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        wssetting.setUseWideViewPort(true);
        webView.setInitialScale(10);
        webView.setWebChromeClient(new WebChromeClient());
        webView.requestFocus(View.FOCUS_DOWN);
        // Both handlers receive this helper, not copies of its fields, so later changes to
        // pageListener reach them.
        webView.setDownloadListener(new WebDownloadListener(this));
        webView.setWebViewClient(new WebPageClient(this));

    }

    public WebView getWebView() {
        return webView;
    }

    public void setPageListener(WebPageListener listener) {
        this.pageListener = listener;
    }

    public void loadUrl(String url) {
        baseUrl = getBaseUrl(url);

        // Sync needs a signed-in account and a non-null cookie list. Otherwise every WebView
        // cookie is removed, so the page loads without any earlier session.
        if (UserSessionManager.getInstance().getAccountId() != null
                && ApiClient.getCookieStore().getCookies() != null) {
            syncCookies(activity);
        } else {
            CookieSyncManager.createInstance(activity).sync();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.removeAllCookie();
        }

        webView.loadUrl(url);

    }

    public void loadHtmlData(String baseURL, String data, String mimeType,
            String encoding, String historyUrl, String url) {
        // Unlike loadUrl, the cookie URL here is the last argument taken as given, not reduced by
        // getBaseUrl. baseURL and historyUrl go only to loadDataWithBaseURL.
        this.baseUrl = url;
        if (UserSessionManager.getInstance().getAccountId() != null
                && ApiClient.getCookieStore().getCookies() != null) {
            syncCookies(activity);
        } else {
            CookieSyncManager.createInstance(activity).sync();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.removeAllCookie();
        }
        webView.loadDataWithBaseURL(baseURL, data, mimeType, encoding,
                historyUrl);
    }

}
