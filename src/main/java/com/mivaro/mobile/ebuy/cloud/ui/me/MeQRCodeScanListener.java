/*
 * Media-scanner callback that only logs the scanned path and the content URI it received; it
 * changes no state in the QR code activity.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me;

import android.media.MediaScannerConnection.OnScanCompletedListener;
import android.net.Uri;
import android.util.Log;

class MeQRCodeScanListener implements OnScanCompletedListener {
    final MeQRCodeActivity activity;
    MeQRCodeScanListener(MeQRCodeActivity activity) {
        this.activity = activity;
    }
    public void onScanCompleted(String path, Uri uri) {
        Log.d("ExternalStorage", "Scanned " + path + ":");
        Log.d("ExternalStorage", "-> uri=" + uri);
    }
}
