/*
 * Holds a coupon row's container, amount and unit views so CouponListAdapter can reuse them.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

class CouponViewHolder {
    RelativeLayout containerView;
    TextView amountView;
    TextView unitView;
}
