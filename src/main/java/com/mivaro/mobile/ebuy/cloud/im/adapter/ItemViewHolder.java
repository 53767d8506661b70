/*
 * Keeps a label view for one row together with the CouponAdapter that created it.
 */
package com.mivaro.mobile.ebuy.cloud.im.adapter;

import android.widget.TextView;

class ItemViewHolder {
    TextView label;
    final CouponAdapter owner;

    ItemViewHolder(CouponAdapter adapter) {
        this.owner = adapter;
    }
}
