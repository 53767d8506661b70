/*
 * Restarts the XMPP service through XmppManager when either of two broadcasts arrives: the custom
 * service-destroyed action or the system user-present broadcast sent after the screen is unlocked.
 * Other actions are ignored.
 */
package com.mivaro.mobile.ebuy.cloud.client.etop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;

/**
 * @description:  服务被杀死或屏幕解锁后的广播接收器，用于重新启动服务
 */

public class IMserviceDestoryReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.mivaro.mobile.ebuy.cloud.action.IMSERVICE_DESTORY".equals(intent.getAction())) {
            try {
                // Waits one second, only on the destroy path, before restarting; this blocks the
                // receiving thread for that time. An interruption is only logged, and the restart
                // still runs.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                LogUtil.logThrowable2(this,e);
            }
            LogUtil.logInfo("jjjj", "service 回收后重新启动");
            XmppManager.getInstance().startXmppService();
        }else if(Intent.ACTION_USER_PRESENT.equals(intent.getAction())){
            LogUtil.logInfo("jjjj", "service 解锁后重新启动");
            XmppManager.getInstance().startXmppService();
        }
    }
}
