package com.mivaro.mobile.ebuy.cloud.im.ui;

import android.widget.Toast;

import com.mivaro.mobile.ebuy.cloud.R;

/**
 * Location timeout: if the loading dialog is still up when this runs, locating is abandoned and
 * the user is told.
 */
class LocationTimeoutRunnable implements Runnable {
    final ServiceEnjoyActivity activity;

    LocationTimeoutRunnable(ServiceEnjoyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
            // locationHelper is set only once the location service is bound.
            if (activity.locationHelper != null) {
                activity.locationHelper.stop();
            }
            Toast.makeText(activity, activity.getString(R.string.find_location_failer), Toast.LENGTH_SHORT).show();
        }
    }
}
