/*
 * Receives an HTML5WebView's download requests and starts an ACTION_VIEW intent for the URL from
 * the view's context. The user agent, content disposition, type and length go unused.
 */
package com.mivaro.mobile.ebuy.cloud.widget;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * A file link in an HTML5WebView: the download is handed to the system (a browser or download
 * app) as a view of its address.
 */
class HTML5DownloadListener implements DownloadListener {

    final HTML5WebView webView;

    HTML5DownloadListener(HTML5WebView webView) {
        this.webView = webView;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition,
            String mimetype, long contentLength) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Needed because the view's context need not be an activity, and starting an activity from
        // a non-activity context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            webView.getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No app on the device takes the address: the page stays as it is.
        }
    }
}
