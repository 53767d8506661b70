/*
 * Holds a grid cell's name TextView, stored as the view tag by ClusterAdapter.
 */
package com.mivaro.mobile.ebuy.cloud.ui.goodsdetail;

import android.widget.TextView;

class ClusterViewHolder {
    TextView nameView;
}
