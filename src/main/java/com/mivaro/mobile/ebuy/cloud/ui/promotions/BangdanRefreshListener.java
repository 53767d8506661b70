/*
 * Click listener that runs the activity's back-key handling when its view is tapped.
 */
package com.mivaro.mobile.ebuy.cloud.ui.promotions;

import android.view.View;

class BangdanRefreshListener implements View.OnClickListener {
    final BangdanActivity activity;

    BangdanRefreshListener(BangdanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.handleBackKey();
    }
}
