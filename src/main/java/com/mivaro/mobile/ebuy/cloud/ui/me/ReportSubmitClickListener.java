/*
 * Submits a report from ReportUserActivity by taking the checked reason's text and passing it,
 * with reportType and relationId, to reportTask.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me;

import android.view.View;

import com.mivaro.mobile.ebuy.cloud.ui.me.model.ReportReasonBean;

class ReportSubmitClickListener implements View.OnClickListener {

    final ReportUserActivity activity;

    ReportSubmitClickListener(ReportUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // Stops without showing the overlay when checkNetwork() returns true.
        if (activity.checkNetwork()) {
            return;
        }

        activity.showLoadingOverlay();

        // The loop does not break, so the last checked reason wins. If none is checked,
        // reportContent keeps its earlier value.
        for (ReportReasonBean bean : activity.reasons) {
            if (bean.getIsCheck().equals("1")) {
                activity.reportContent = bean.getReason();
            }
        }
        activity.reportTask.onResult(activity.reportContent, activity.reportType,
                activity.relationId);
    }
}
