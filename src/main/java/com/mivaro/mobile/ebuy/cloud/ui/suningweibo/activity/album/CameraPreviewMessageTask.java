/*
 * Posts a message with what = 0 to CameraPreviewActivity's handler, so the handling for code 0
 * runs on that handler's thread rather than the caller's.
 */
package com.mivaro.mobile.ebuy.cloud.ui.suningweibo.activity.album;

import android.os.Message;

class CameraPreviewMessageTask implements Runnable {
    final CameraPreviewActivity activity;

    CameraPreviewMessageTask(CameraPreviewActivity ac) {
        activity = ac;
    }

    @Override
    public void run()
    {
        Message m = new Message();
        m.what = 0;
        activity.handler.sendMessage(m);
    }
}
