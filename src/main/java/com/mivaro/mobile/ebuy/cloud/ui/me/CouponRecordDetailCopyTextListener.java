/*
 * A tap passes the stored text to CommonUtils.dialPhone with authActivity as the context, so a tap
 * leads to a dial and no clipboard copy. Both values are fixed when the listener is built.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me;

import android.view.View;

import com.mivaro.mobile.ebuy.cloud.AuthedActivity;
import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;

class CouponRecordDetailCopyTextListener implements android.view.View.OnClickListener {
    private final CouponRecordDetailActivity activity;
    private final AuthedActivity authActivity;
    private final String copyText;
    CouponRecordDetailCopyTextListener(CouponRecordDetailActivity activity, AuthedActivity authActivity, String copyText) {
        this.activity = activity;
        this.authActivity = authActivity;
        this.copyText = copyText;
    }

    public void onClick(View v) {
        CommonUtils.dialPhone(authActivity, copyText);
    }
}
