/*
 * A tap passes the coupon record's tel value to the activity's static service dialog helper.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me;

import android.view.View;

class CouponRecordDetailTelCopyListener implements android.view.View.OnClickListener {
    private final CouponRecordDetailActivity activity;
    CouponRecordDetailTelCopyListener(CouponRecordDetailActivity activity) { this.activity = activity; }

    public void onClick(View v) {
        CouponRecordDetailActivity.callShowServiceDialog(activity, activity, activity.couponRecord.getTel());
    }
}
