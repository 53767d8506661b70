/*
 * Holds one coupon record row's views, filled by CouponRecordAdapter on inflation and kept as the
 * row's tag.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class CouponRecordViewHolder {
    TextView statusView;
    TextView storeNameView;
    TextView timeView;
    TextView amountView;
    ImageView iconView;
    TextView headerView;
}
