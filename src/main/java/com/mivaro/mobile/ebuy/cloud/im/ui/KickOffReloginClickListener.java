/*
 * Click listener for the kick-off screen. Each click starts a new LogoutTask with no parameters,
 * passing it a Handler created on the clicking thread and the flag true.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui;

import android.os.Handler;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.logout.LogoutTask;

class KickOffReloginClickListener implements View.OnClickListener
{
    KickOffReloginClickListener(KickOffLineActivity kickOffLineActivity)
    {
        super();
        activity = kickOffLineActivity;
    }

    public void onClick(View view)
    {
        (new LogoutTask(new Handler(), true)).execute(new Void[0]);
    }

    final KickOffLineActivity activity;
}
