package com.mivaro.mobile.ebuy.cloud.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;

import com.mivaro.mobile.ebuy.cloud.R;

/**
 * Handles full-screen video for HTML5WebView by swapping the page for a custom view container.
 */
class Html5ChromeClient extends WebChromeClient {
    private Bitmap defaultVideoPoster;
    private View loadingView;
    final HTML5WebView webView;

    Html5ChromeClient(HTML5WebView webView) {
        this.webView = webView;
    }

    @Override
    public Bitmap getDefaultVideoPoster() {
        // Decoded once and reused.
        if (defaultVideoPoster == null) {
            defaultVideoPoster = BitmapFactory.decodeResource(
                    webView.getResources(), R.drawable.cloud_im_default_poster);
        }
        return defaultVideoPoster;
    }

    @Override
    public View getVideoLoadingProgressView() {
        if (loadingView == null) {
            loadingView = LayoutInflater.from(webView.context).inflate(
                    R.layout.cloud_im_webview_video_progress, null);
        }
        return loadingView;
    }

    @Override
    public void onHideCustomView() {
        if (webView.customView == null)
            return;

        // Hide the custom view.
        webView.customView.setVisibility(View.GONE);

        // Remove the custom view from its container.
        webView.customViewContainer.removeView(webView.customView);
        webView.customView = null;
        webView.customViewContainer.setVisibility(View.GONE);
        // The callback is told the view is gone only after the container has been emptied and
        // hidden.
        webView.customViewCallback.onCustomViewHidden();

        // Show the content view.
        webView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // Hide the content view.
        webView.setVisibility(View.GONE);

        // if a view already exists then immediately terminate the new one
        if (webView.customView != null) {
            callback.onCustomViewHidden();
            return;
        }

        // Add the custom view to its container.
        webView.customViewContainer.addView(view);
        webView.customView = view;
        webView.customViewCallback = callback;

        // Show the custom view container.
        webView.customViewContainer.setVisibility(View.VISIBLE);
    }
}
