/*
 * Holds a store activity row's icon and description views so StoreActiveAdapter can reuse them.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class StoreActiveViewHolder {
    ImageView iconView;
    TextView descView;
}
