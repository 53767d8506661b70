/*
 * A click listener whose onClick has an empty body, so a tap does nothing.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me;

import android.view.View;

class CouponRecordDetailNoOpListener implements android.view.View.OnClickListener {
    private final CouponRecordDetailActivity activity;
    CouponRecordDetailNoOpListener(CouponRecordDetailActivity activity) { this.activity = activity; }

    public void onClick(View v) {

    }
}
