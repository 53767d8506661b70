/*
 * Caches the icon and label views of one IconTextAdapter row and is stored as that row view's tag.
 */
package com.mivaro.mobile.ebuy.cloud.im.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class IconTextViewHolder {
    ImageView icon;
    TextView label;
}
