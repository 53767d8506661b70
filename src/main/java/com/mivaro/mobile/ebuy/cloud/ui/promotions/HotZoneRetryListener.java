/*
 * RetryListener that restarts loading of the hot zone list through the activity's loadHotZoneList.
 */
package com.mivaro.mobile.ebuy.cloud.ui.promotions;

import android.view.View;

import com.mivaro.mobile.ebuy.cloud.ui.component.RetryListener;

class HotZoneRetryListener implements RetryListener {
    final HotZoneActivity activity;

    HotZoneRetryListener(HotZoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void retryAgain(View v) {
        this.activity.loadHotZoneList();
    }
}
