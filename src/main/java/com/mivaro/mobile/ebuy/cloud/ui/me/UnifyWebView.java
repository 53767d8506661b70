package com.mivaro.mobile.ebuy.cloud.ui.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.mivaro.mobile.ebuy.cloud.AuthedActivity;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.StorePlusApplication;
import com.mivaro.mobile.ebuy.cloud.im.widget.OptionalTextDialog;
import com.mivaro.mobile.ebuy.cloud.ui.store.model.CityLocationBean;
import com.mivaro.mobile.ebuy.cloud.utils.StoreNavigator;
import com.mivaro.mobile.ebuy.cloud.weibo.acivity.EditWeiboAcitivity;
import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogActivityBean;
import com.mivaro.mobile.paysdk.core.SDKStateManager;
import com.mivaro.mobile.paysdk.ui.CashierPrepareActivity;

/**
 * 统一网页: shows the page of the "loadUrl" extra (or of the "WeiBoActivityBean" extra's activity);
 * "enterPage" is the page type that decides the title (WebViewHelper) and how links are routed
 * (UnifyWebViewClient). The bottom bar goes back, forward and reloads; the share item hands the page
 * to the blog editor.
 */
public class UnifyWebView extends AuthedActivity {

    /** Wait for a page's first content before it counts as empty (ContentHeightCheckTask). */
    private static final long EMPTY_CHECK_DELAY = 15 * 1000;

    public static Intent createIntent(String url, int enterPage) {
        Intent intent = new Intent(StorePlusApplication.getInstance(), UnifyWebView.class);
        intent.putExtra("loadUrl", url);
        intent.putExtra("enterPage", enterPage);
        return intent;
    }

    /** The page's web view: shows the loading dialog while a page loads. */
    class ContentView extends WebView {

        ContentView(Context context) {
            super(context);
        }

        void onPageLoadStarted() {
            if (!isFinishing() && !loadingView.isShowing()) {
                loadingView.show();
            }
        }

        void onPageLoadFinished() {
            loadingView.dismiss();
        }
    }

    /** The page's script bridge ("handler", "getdesc"): the page's description for sharing, and the cashier. */
    class JsInvoke {

        final UnifyWebView webView;

        JsInvoke(UnifyWebView webView) {
            this.webView = webView;
        }

        @JavascriptInterface
        public void showDesc(String desc) {
            blog.setActivityDefaultText(desc);
        }

        /** The page pays an order in the wallet's cashier; the result comes back as a toast. */
        @JavascriptInterface
        public void pay(String orderInfo) {
            SDKStateManager.getInstance().setCashierInterface(new CashierResultListener(this));
            Intent intent = new Intent(webView, CashierPrepareActivity.class);
            intent.putExtra("orderInfo", orderInfo);
            intent.putExtra("orderType", "00");
            webView.startActivity(intent);
        }
    }

    ContentView contentView;
    /** The page area: the web view and what is laid over it (error view). */
    ViewGroup container;
    /** Holds the web view; an empty page's notice is added here. */
    ViewGroup contentLayout;
    View actionButton;
    OptionalTextDialog loadingView;
    MenuItem menuItem;
    Handler handler = new UnifyWebViewHandler(this);
    Runnable delayedRunnable = new ContentHeightCheckTask(this);
    StoreNavigator storeNavigator;
    CityLocationBean locationInfo;

    int pageType;
    String pageTitle;
    String currentUrl;
    String storeId;
    BlogActivityBean blog;
    boolean pendingShare;
    String expand2;

    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.unify_webview);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent intent = getIntent();
        pageType = intent.getIntExtra("enterPage", 0);
        WebViewHelper.setMode(pageType);
        blog = intent.getParcelableExtra("WeiBoActivityBean");
        url = intent.getStringExtra("loadUrl");
        if (blog == null) {
            blog = new BlogActivityBean();
        } else if (TextUtils.isEmpty(url)) {
            url = blog.getActivityUrl();
        }
        expand2 = TextUtils.isEmpty(blog.getExpand2()) ? "" : blog.getExpand2();
        pendingShare = pageType == 10;
        pageTitle = WebViewHelper.resolveTitle(blog.getActivityTitle());
        if (!TextUtils.isEmpty(pageTitle)) {
            setTitle(pageTitle);
        }

        loadingView = new OptionalTextDialog(this, getString(R.string.loading));
        container = (ViewGroup) findViewById(R.id.unify_webview_container);
        contentLayout = (ViewGroup) findViewById(R.id.unify_webview_content);
        actionButton = findViewById(R.id.wallet_webview_bbar_refresh);
        View.OnClickListener nav = new NavButtonListener(this);
        findViewById(R.id.wallet_webview_bbar_back).setOnClickListener(nav);
        findViewById(R.id.wallet_webview_bbar_forword).setOnClickListener(nav);
        actionButton.setOnClickListener(nav);

        contentView = new ContentView(this);
        WebSettings settings = contentView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBlockNetworkImage(true);
        JsInvoke jsInvoke = new JsInvoke(this);
        contentView.addJavascriptInterface(jsInvoke, "handler");
        contentView.addJavascriptInterface(jsInvoke, "getdesc");
        contentView.setWebViewClient(new UnifyWebViewClient(this));
        contentView.setWebChromeClient(new TitleClient());
        contentLayout.addView(contentView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        refreshNavigation();
        openUrl(url);
    }

    /** Loads the url with the account's cookies; a page still empty after a while gets the empty notice. */
    void openUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        WebViewHelper.syncCookies(url, this);
        contentView.removeCallbacks(delayedRunnable);
        contentView.postDelayed(delayedRunnable, EMPTY_CHECK_DELAY);
        contentView.loadUrl(url);
    }

    /** Back and forward are enabled as far as the history goes. */
    void refreshNavigation() {
        findViewById(R.id.wallet_webview_bbar_back).setEnabled(contentView.canGoBack());
        findViewById(R.id.wallet_webview_bbar_forword).setEnabled(contentView.canGoForward());
    }

    /** The load error view: its retry button reloads the page. */
    View createErrorView() {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(
                R.layout.unify_webview_error, container, false);
        layout.setOnClickListener(new EmptyClickListener(this));
        layout.findViewById(R.id.unify_webview_retry).setOnClickListener(new RetryClickListener(this, layout));
        return layout;
    }

    /** The notice of a page that showed nothing: its button opens the page again. */
    View createContentView() {
        View view = LayoutInflater.from(this).inflate(R.layout.unify_webview_empty, contentLayout, false);
        view.setOnClickListener(new EmptyClickListener(this));
        view.findViewById(R.id.unify_webview_reopen).setOnClickListener(new UrlClickListener(this, currentUrl));
        return view;
    }

    /** The page's title, as the page type names it. */
    class TitleClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            pageTitle = WebViewHelper.resolveTitle(title);
            setTitle(pageTitle);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menuItem = menu.add(0, R.id.unify_webview_share, 0, R.string.unify_webview_share);
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menuItem.setEnabled(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                if (contentView.canGoBack()) {
                    contentView.goBack();
                } else {
                    finish();
                }
                return true;
            case R.id.unify_webview_share:
                if (TextUtils.isEmpty(blog.getActivityUrl())) {
                    blog.setActivityUrl(currentUrl);
                    blog.setActivityTitle(pageTitle);
                }
                startActivity(EditWeiboAcitivity.createShareIntent(this, true, null, blog));
                return true;
            default:
                return super.onMenuItemSelected(featureId, item);
        }
    }

    @Override
    public void onBackPressed() {
        if (contentView.canGoBack()) {
            contentView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        contentView.removeCallbacks(delayedRunnable);
        loadingView.dismiss();
        if (storeNavigator != null) {
            storeNavigator.cancelLocating();
        }
        super.onDestroy();
    }
}
