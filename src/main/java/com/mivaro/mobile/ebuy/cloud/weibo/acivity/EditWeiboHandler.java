/*
 * Handler for the outcome of sending a post: it first closes the send progress dialog, then, for
 * two message codes, shows a resource message and finishes the edit screen.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import android.os.Handler;
import android.os.Message;

/**
 * 微博处理链接成功失败handler
 * 
 */
class EditWeiboHandler extends Handler {

    final EditWeiboAcitivity activity;

    EditWeiboHandler(EditWeiboAcitivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Repeats the dismiss until the dialog no longer reports that it is showing; a null dialog
        // skips this step.
        while (activity.sendProgressDialog!= null
                && activity.sendProgressDialog.isShowing()) {
            activity.sendProgressDialog.dismiss();
        }
        // Codes other than the two below only close the dialog and leave the screen open.
        switch (msg.what) {
            case 36870: {
                activity.showToastRes(2131361967);
                activity.finish();
                break;
            }
            case 36871:
                activity.showToastRes(2131361968);
                activity.finish();
    
        }
    }

}
