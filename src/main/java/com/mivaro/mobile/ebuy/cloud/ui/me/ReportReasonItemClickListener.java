/*
 * Makes the report-reason list in ReportUserActivity behave as a single choice.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me;

import android.view.View;
import android.widget.AdapterView;

import com.mivaro.mobile.ebuy.cloud.ui.me.model.ReportReasonBean;

/**
 * 原因列表点击事件
 *
 */
class ReportReasonItemClickListener implements AdapterView.OnItemClickListener {

    final ReportUserActivity activity;

    ReportReasonItemClickListener(ReportUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3) {
        // Every reason is reset to "0" before the tapped one is set to "1", so exactly one stays
        // checked. For example, tapping row 2 after row 0 unchecks row 0.
        for (ReportReasonBean bean1 : activity.reasons) {
            bean1.setIsCheck("0");
        }
        ReportReasonBean bean = activity.reasons.get(index);
        bean.setIsCheck("1");
        activity.reasonAdapter.notifyDataSetChanged();
    }
}
