/*
 * Shows the outcome of a report submission in ReportUserActivity as a dialog, after hiding the
 * loading overlay.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me;

import android.os.Handler;
import android.os.Message;

class ReportUserHandler extends Handler {

    final ReportUserActivity activity;

    ReportUserHandler(ReportUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 94209:// 举报
                activity.hideLoadingOverlay();
                activity.showReportDialog("感谢您提交的信息,我们将会在24小时之内对其进行审核处理", true);
                break;

            // The false flag marks the failure dialog, in contrast to the success one. Other codes
            // are ignored and leave the overlay visible.
            case 94210:
                activity.hideLoadingOverlay();
                activity.showReportDialog("网络连接异常，请检查网络设置", false);
                break;

        }
    }
}
