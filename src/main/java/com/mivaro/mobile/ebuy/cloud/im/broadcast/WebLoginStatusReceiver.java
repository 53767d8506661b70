/*
 * Mirrors a broadcast's boolean showLogin extra onto the session header's progress indicator.
 */
package com.mivaro.mobile.ebuy.cloud.im.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mivaro.mobile.ebuy.cloud.widget.im.IMSessionListHeadView;

public class WebLoginStatusReceiver extends BroadcastReceiver {

    private IMSessionListHeadView headView;

    public WebLoginStatusReceiver(IMSessionListHeadView headView) {
        this.headView = headView;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra counts as false, so the indicator is hidden.
        boolean showLogin = intent.getBooleanExtra("showLogin", false);
        headView.setProgressVisible(showLogin);
    }
}
