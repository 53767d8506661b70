/*
 * A tap reads the text currently shown in telText and passes it to the activity's static service
 * dialog helper.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me;

import android.view.View;

class CouponRecordDetailNameCopyListener implements android.view.View.OnClickListener {
    private final CouponRecordDetailActivity activity;
    CouponRecordDetailNameCopyListener(CouponRecordDetailActivity activity) { this.activity = activity; }

    public void onClick(View v) {
        CouponRecordDetailActivity.callShowServiceDialog(activity, activity, activity.telText.getText().toString());
    }
}
