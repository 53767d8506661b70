package com.mivaro.mobile.ebuy.cloud.im.ui.contact;

import android.view.View;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;

/**
 * Stops location updates, clears the cached city location, shows a tip
 * and hides the progress layout.
 */
class ClerkAddHideTask implements Runnable {
    final ClerkAddActivity activity;

    ClerkAddHideTask(ClerkAddActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs after locationClient has been set by the service connection; if it is still null,
     * stopService throws.
     */
    @Override
    public void run() {
        activity.locationClient.stopService();
        CommonUtils.clearCityLocation();
        activity.showToastRes(R.string.sns_location_tip);
        activity.progressLayout.setVisibility(View.GONE);
    }
}
