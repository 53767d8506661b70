/*
 * Holds the subviews of one goods grid cell so GoodsGridAdapter looks them up only once, when the
 * cell is inflated.
 */
package com.mivaro.mobile.ebuy.cloud.ui.promotions;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class GoodsViewHolder {
    TextView nameView;
    TextView priceLabel;
    TextView priceView;
    ImageView thumbnail;
    ImageView icon;
    View convertView;
}
