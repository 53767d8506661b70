/*
 * Dispatches three result messages for BangdanActivity. In every case the loading overlay is
 * hidden first. 315 hides the header and adds a banner, 316 shows the title and hides the topics
 * container, and 317 closes the screen and shows a toast.
 */
package com.mivaro.mobile.ebuy.cloud.ui.promotions;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class BangdanHandler extends Handler {
    final BangdanActivity activity;

    BangdanHandler(BangdanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 315:
                this.activity.hideLoadingOverlay();
                this.activity.headerLayout.setVisibility(View.GONE);
                this.activity.addBannerView();
                break;
            case 316:
                this.activity.hideLoadingOverlay();
                this.activity.titleView.setVisibility(View.VISIBLE);
                this.activity.topicsContainer.setVisibility(View.GONE);
                break;
            case 317:
                this.activity.hideLoadingOverlay();
                // Calling finish does not end this method, so the toast call after it still runs.
                this.activity.finish();
                this.activity.showToastRes(2131362705);
                break;
            default:
                break;
        }
    }
}
