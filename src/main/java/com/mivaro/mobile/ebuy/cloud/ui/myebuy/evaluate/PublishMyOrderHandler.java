/*
 * Turns messages posted to this handler into actions on PublishMyOrderActivity. Code 36870 starts
 * the publish submit. Code 36871 runs a network check and, if present, shows msg.obj as a toast.
 * Code 1 reports success and closes the screen. Code 2 hides the loading overlay and reports an
 * upload failure. Any other code is ignored.
 */
package com.mivaro.mobile.ebuy.cloud.ui.myebuy.evaluate;

import android.os.Handler;
import android.os.Message;

class PublishMyOrderHandler extends Handler {
    final PublishMyOrderActivity activity;                 // handler持有的Activity

    PublishMyOrderHandler(PublishMyOrderActivity act) {
        activity = act;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 36870:
                activity.submitPublish();
                break;
            case 36871: // 操作提示
                activity.checkNetwork();
                // The payload is optional; with no msg.obj only the network check runs.
                if (msg.obj != null) {
                    activity.showLongToast(msg.obj.toString());
                }
                break;
            case 1:
                activity.checkNetwork();
                activity.showLongToast("您的晒单发布成功！");
                // Closing the screen here follows the success toast, so the toast outlives the
                // activity.
                activity.finish();
                break;
            case 2:
                activity.hideLoadingOverlay();
                activity.checkNetwork();
                activity.showLongToast("抱歉，您的晒单上传失败，请稍候再试！");
                break;
            default:
                break;
        }
    }
}
