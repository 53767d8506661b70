/*
 * Has no behaviour; each field points at one child view of a product row, so the row's views are
 * looked up once and not on every bind.
 */
package com.mivaro.mobile.ebuy.cloud.ui.search;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Caches one product row's child views so recycled rows skip findViewById.
 */
class ProductListViewHolder {
    TextView nameView;
    ImageView imageView;
    ImageView thumbView;
    TextView priceView;
    CheckBox checkBox;
    LinearLayout layoutView;
}
