package com.mivaro.mobile.ebuy.cloud.ui.me;

import android.view.View;

/**
 * The confirm button of the report result dialog: the report screen is done and closes.
 */
class ReportDialogClickListener implements View.OnClickListener {

    final ReportUserActivity activity;

    ReportDialogClickListener(ReportUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
