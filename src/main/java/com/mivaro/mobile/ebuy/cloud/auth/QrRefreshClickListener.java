/*
 * Click handler that asks its WebLoginActivity to redraw the QR code through refreshQrCode.
 */
package com.mivaro.mobile.ebuy.cloud.auth;

import android.view.View;

class QrRefreshClickListener implements View.OnClickListener {
    final WebLoginActivity activity;

    QrRefreshClickListener(WebLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.refreshQrCode();
    }
}
