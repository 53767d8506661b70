/*
 * Closes ReportUserActivity when its close button is tapped, without setting any result.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me;

import android.view.View;

/**
 * 关闭按钮点击事件
 *
 */
class CloseClickListener implements View.OnClickListener {

    final ReportUserActivity activity;

    CloseClickListener(ReportUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
