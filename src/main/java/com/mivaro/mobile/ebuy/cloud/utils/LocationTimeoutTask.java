/*
 * Posted by StoreNavigator.start to run 20 seconds later. If the locating dialog is still showing,
 * it closes the dialog, stops the service, clears the stored city location and shows a toast. A
 * successful fix removes this task from the handler first.
 */
package com.mivaro.mobile.ebuy.cloud.utils;

import android.widget.Toast;

class LocationTimeoutTask implements Runnable {

    final StoreNavigator navigator;

    LocationTimeoutTask(StoreNavigator navigator) {
        this.navigator = navigator;
    }

    @Override
    public void run() {
        if (navigator.locationDialog.isShowing()) {
            navigator.locationDialog.dismiss();
            // 定位服务可能尚未连接
            if (navigator.locationBinder != null) {
                navigator.locationBinder.stopService();
            }
            CommonUtils.clearCityLocation();
            Toast.makeText(navigator.activity, navigator.activity.getText(2131361979), Toast.LENGTH_SHORT).show();
        }
    }

}
