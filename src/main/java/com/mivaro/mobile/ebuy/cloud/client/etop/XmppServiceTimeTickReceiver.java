/*
 * Restarts the XMPP service when it has gone away. On each broadcast it logs the action, scans the
 * running services for XmppService by its canonical class name, and then decides whether to act.
 * It asks XmppManager to start the service only in the main process, and only when the manager
 * reports no binding or the service was not found running.
 */
package com.mivaro.mobile.ebuy.cloud.client.etop;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mivaro.mobile.ebuy.cloud.StorePlusApplication;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.utils.ProcessUtils;

import java.util.List;

public class XmppServiceTimeTickReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.logMessage2(this, "XmppServiceTimeTickReceiver, action:" + intent.getAction());

        boolean xmppServiceRunning = false;
        ActivityManager am = (ActivityManager)StorePlusApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service, so a cap on the list length cannot
        // hide XmppService.
        List<ActivityManager.RunningServiceInfo> rsiList = am.getRunningServices(Integer.MAX_VALUE);
        for(ActivityManager.RunningServiceInfo rsi:rsiList){
            if(XmppService.class.getCanonicalName().equals(rsi.service.getClassName())){
                xmppServiceRunning = true;
                break;
            }
        }

        // Either condition alone triggers a start, so a service that runs but is unbound is
        // started again. Other processes never start it.
        if(ProcessUtils.isMainProcess(context) && (!XmppManager.getInstance().isBind() || !xmppServiceRunning)){
            XmppManager.getInstance().startXmppService();
        }
    }
}
