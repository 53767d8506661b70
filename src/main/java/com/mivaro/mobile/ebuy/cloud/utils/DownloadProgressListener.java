/*
 * Bridges the transfer events of a web-page download to a ProgressDialog created by
 * WebDownloadListener. onEnd shows the dialog and onProgress moves its bar. Both error and
 * completion dismiss the dialog and finish the web view's activity. Completion also toasts the
 * saved file path.
 */
package com.mivaro.mobile.ebuy.cloud.utils;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.mivaro.mobile.ebuy.cloud.utils.async.TransferListener;

class DownloadProgressListener implements TransferListener {

    final WebDownloadListener downloadListener;
    private final ProgressDialog progressDialog;
    private final String apkSavePath;

    DownloadProgressListener(WebDownloadListener downloadListener,
            ProgressDialog pd, String apkSavePath) {
        this.downloadListener = downloadListener;
        this.progressDialog = pd;
        this.apkSavePath = apkSavePath;
    }

    @Override
    public void onProgress(long bytesTransferred, long contentLength,
            int perCent) {
        // perCent is used directly as the bar value, against the dialog's default maximum of 100.
        progressDialog.setProgress(perCent);
    }

    @Override
    public void onError(Exception exception) {
        progressDialog.dismiss();
        downloadListener.webViewHelper.activity.finish();
    }

    @Override
    public void onFinished(boolean canceled) {
        Toast.makeText(downloadListener.webViewHelper.activity, "文件已下载:"
                        + apkSavePath,
                Toast.LENGTH_LONG).show();
        progressDialog.dismiss();
        downloadListener.webViewHelper.activity.finish();

    }

    @Override
    public void onEnd() {
        progressDialog.show();
    }

}
