/*
 * Handles downloads started from the helper's WebView by fetching the file itself. It names the
 * file after the last URL segment and saves it in the root of external storage. A DownloadTask
 * reports progress to a ProgressDialog through DownloadProgressListener.
 */
package com.mivaro.mobile.ebuy.cloud.utils;

import android.app.ProgressDialog;
import android.os.Environment;
import android.webkit.DownloadListener;

import com.mivaro.mobile.ebuy.cloud.utils.async.DownloadTask;

class WebDownloadListener implements DownloadListener {
    
    final WebViewHelper webViewHelper;
    
    WebDownloadListener(WebViewHelper webViewHelper) {
        this.webViewHelper = webViewHelper;
    }
    
    @Override
    public void onDownloadStart(String url, String arg1, String arg2,
            String arg3, long arg4) {
        // Everything after the last "/" is kept, query string included. For example,
        // ".../files/app.apk?x=1" gives "app.apk?x=1".
        String apkName = url.substring(url.lastIndexOf("/") + 1, url.length());
        String apkSavePath = Environment.getExternalStorageDirectory() + "/"
                + apkName;
        DownloadTask downloadTask = new DownloadTask(url, apkSavePath);
        ProgressDialog pd = new ProgressDialog(webViewHelper.activity);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setIndeterminate(false);
        pd.setCancelable(true);
        pd.setMessage("下载文件" + ":" + apkName);
        pd.setTitle("下载");
        pd.setIndeterminate(false);
        downloadTask.setTransferListener(new DownloadProgressListener(this, pd, apkSavePath));
        // The dialog is not shown here; DownloadProgressListener shows it in onEnd.
        downloadTask.execute();
    }
    
}
