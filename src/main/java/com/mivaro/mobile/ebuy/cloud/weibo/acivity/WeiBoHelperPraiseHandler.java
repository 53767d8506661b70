/*
 * Handles messages for WeiBoHelperPraiseActivity. Every message first hides the loading overlay.
 * Then, depending on its what code, the input is reset, or an error text from obj is shown before
 * the reset, or contentEdit is redrawn.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import android.os.Handler;
import android.os.Message;

class WeiBoHelperPraiseHandler extends Handler{

    final WeiBoHelperPraiseActivity activity;

    WeiBoHelperPraiseHandler(WeiBoHelperPraiseActivity activity){
        this.activity = activity;
    }
    @Override
    public void handleMessage(Message msg) {
        activity.hideLoadingOverlay();
        switch (msg.what) {
            case 36870:
                activity.resetInput();
                break;
            case 36871:
                
            	int error = msg.arg1;
            	
                // The toast is skipped when obj is null, but the input is still reset.
                if (null != msg.obj) {
                    activity.showToast(msg.obj.toString());
                }
                activity.resetInput();
                break;
            case 10:
            	activity.contentEdit.invalidate();
            	break;
            default:
                break;
        }
    }
}
