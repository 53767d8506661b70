/*
 * Caches the four views of an order list row, so buildItemView looks them up only once per
 * inflated row.
 */
package com.mivaro.mobile.ebuy.cloud.ui.myebuy.order;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 优化ListView
 */
class OrderListViewHolder {
    TextView titleView;
    TextView dateView;
    TextView priceView;
    LinearLayout itemsLayout;
}
