/*
 * Click handler that opens the barcode CaptureActivity from its WebLoginActivity and then finishes
 * that activity, so pressing back from the scanner does not return to it.
 */
package com.mivaro.mobile.ebuy.cloud.auth;

import android.view.View;

import com.mivaro.mobile.ebuy.cloud.ui.search.barcode.zxing.CaptureActivity;
import com.mivaro.mobile.sdk.util.ActivityNavigator;

class ScanQrClickListener implements View.OnClickListener {
    final WebLoginActivity activity;

    ScanQrClickListener(WebLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityNavigator.startActivity(activity, CaptureActivity.class);
        activity.finish();
    }
}
