/*
 * Holds no logic; its package-private fields are set and read directly by whichever adapter in
 * this package binds result rows.
 */
package com.mivaro.mobile.ebuy.cloud.ui.search;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 搜索结果产品视图持有者
 * 
 */
class SearchProductViewHolder {

    /**
     * Caches the row's child views so a recycled row skips the findViewById lookups.
     */
    TextView priceView;
    TextView shopView;
    TextView titleView;
    ImageView imageView;

}
