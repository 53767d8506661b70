/*
 * Gives up on locating for the head view. If the progress dialog is still showing, it closes the
 * dialog, stops the location service, clears the saved city and shows a toast; otherwise it does
 * nothing.
 */
package com.mivaro.mobile.ebuy.cloud.widget.im;

import android.widget.Toast;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;

class HeadViewDelayedTask implements Runnable {
    final IMSessionListHeadView headView;
    HeadViewDelayedTask(IMSessionListHeadView headView) {
        this.headView = headView;
    }
    @Override
    public void run() {
        if (headView.progressDialog.isShowing()) {
            headView.progressDialog.dismiss();
            headView.locationService.stopService();
            CommonUtils.clearCityLocation();
            Toast.makeText(headView.context, headView.context.getString(R.string.location_toast), Toast.LENGTH_SHORT).show();
        }
    }
}
