/*
 * Handler for the interaction screen that updates tab badges from one message code and reports a
 * request outcome from another.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import android.os.Handler;
import android.os.Message;

/**
 * 微博与我的交互处理handler
 * 
 */
class HelperHandler extends Handler {

    final HelperActivity activity;

    HelperHandler(HelperActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 36889:
                // msg.obj must be a String array with the badge type first and the count second; a
                // shorter array throws.
                String[] params = (String[]) msg.obj;
                String type = params[0];
                String count = params[1];
                activity.setBadgeVisible(type, count);
                break;
            case 36890:
                // hasResult gates the toast so it shows once per result, and it is cleared after
                // showing. A null obj falls back to a resource message.
                if (activity.hasResult) {
                    if (msg.obj != null)
                        activity.showToast((String) msg.obj);
                    else
                        activity.showToastRes(2131361961);
                    activity.hasResult = false;
                }
                break;
            default:
                break;
        }
    }

}
