/*
 * WebView set up for HTML5 pages that builds its own surrounding layout. On construction it
 * inflates a root layout, puts itself into that layout's web view slot and wraps the root in a
 * full-screen FrameLayout. The host screen must show getFullscreenContainer() rather than this
 * view, because the view already has a parent. It installs a chrome client and a download listener
 * built around this instance. The loading view and progress bar of the inflated layout are driven
 * through the show, hide and update methods.
 */
package com.mivaro.mobile.ebuy.cloud.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.mivaro.mobile.ebuy.cloud.R;

public class HTML5WebView extends WebView {
    /**
     * Shared MATCH_PARENT params that make the inflated root fill the full-screen container.
     */
    static final FrameLayout.LayoutParams fullScreenParams = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    Context context;
    private RelativeLayout rootLayout;
    private RelativeLayout loadingLayout;
    private FrameLayout fullscreenContainer;
    FrameLayout customViewContainer;
    private FrameLayout webViewContainer;
    View customView;
    WebChromeClient.CustomViewCallback customViewCallback;
    private Html5ChromeClient chromeClient;
    private ProgressBar progressBar;
    private HTML5DownloadListener downloadListener;

    public HTML5WebView(Context context) {
        super(context);
        initView(context);
    }

    public HTML5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HTML5WebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // The context must be an Activity; any other context makes this cast throw
        // ClassCastException during construction.
        Activity activity = (Activity) this.context;
        this.fullscreenContainer = new FrameLayout(context);
        // Inflated with a null parent, so the root's own layout_ attributes are ignored;
        // fullScreenParams sizes it when it is added below.
        rootLayout = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.html5_web_view, null);
        webViewContainer = (FrameLayout) rootLayout.findViewById(R.id.layout_webview);
        customViewContainer = (FrameLayout) rootLayout.findViewById(R.id.container);
        loadingLayout = (RelativeLayout) rootLayout.findViewById(R.id.loading_layout);
        progressBar = (ProgressBar) rootLayout.findViewById(R.id.progress_bar);
        this.fullscreenContainer.addView(rootLayout, fullScreenParams);

        this.chromeClient = new Html5ChromeClient(HTML5WebView.this);
        this.setWebChromeClient(chromeClient);
        this.downloadListener = new HTML5DownloadListener(HTML5WebView.this);
        this.setDownloadListener(downloadListener);

        final WebSettings s = this.getSettings();
        s.setBuiltInZoomControls(true);
        s.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        s.setUseWideViewPort(true);
        s.setLoadWithOverviewMode(true);
        s.setSavePassword(false);
        s.setSaveFormData(true);
        s.setJavaScriptEnabled(true);
        s.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Pages are always fetched from the network and never from the HTTP cache, so every load
        // needs connectivity.
        s.setCacheMode(WebSettings.LOAD_NO_CACHE);
        s.setDefaultTextEncodingName("UTF-8");
        // HTML5 API flags
        s.setDatabaseEnabled(true);
        s.setGeolocationEnabled(true);
        // Geolocation data is kept in the app-private "database" directory, which getDir creates
        // when it does not exist yet.
        s.setGeolocationDatabasePath(this.context.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath());
        s.setDomStorageEnabled(true);
        // This gives the web view a parent, so it cannot be added to another view group unless it
        // is removed from this container first.
        webViewContainer.addView(HTML5WebView.this);
    }

    public void showLoadingView() {
        loadingLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Only sets the value; the change is visible only while showProgressBar has left the bar
     * visible.
     */
    public void updateProgress(int progress) {
        progressBar.setProgress(progress);
    }

    public FrameLayout getFullscreenContainer() {
        return fullscreenContainer;
    }

    /**
     * Resets the bar to 0, so a new load does not start from the previous page's progress.
     */
    public void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(0);
    }

    /**
     * GONE also frees the space the bar took in the layout.
     */
    public void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
    }
}
