/*
 * When run, it acts only if the activity's loading dialog is still showing. It then dismisses the
 * dialog, stops the location helper, clears the stored city location and shows a location-failed
 * toast. A run after the dialog has closed does nothing.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui;

import android.widget.Toast;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;

class ServiceEnjoyDismissRunnable implements Runnable
{
    ServiceEnjoyDismissRunnable(ServiceEnjoyActivity serviceEnjoyActivity)
    {
        super();
        activity = serviceEnjoyActivity;
    }

    public void run()
    {
        if (activity.loadingDialog.isShowing())
        {
            activity.loadingDialog.dismiss();
            activity.locationHelper.stop();
            CommonUtils.clearCityLocation();
            Toast.makeText(activity, activity.getString(R.string.i_location_failed), Toast.LENGTH_SHORT).show();
        }
    }

    final ServiceEnjoyActivity activity;
}
