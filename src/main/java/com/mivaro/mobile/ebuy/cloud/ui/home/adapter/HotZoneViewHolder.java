/*
 * Caches the four child views of one hot-zone grid cell, so rebinding a cell skips the
 * findViewById lookups.
 */
package com.mivaro.mobile.ebuy.cloud.ui.home.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 促销专区Adapter ViewHolder
 *
 */
class HotZoneViewHolder {

	RelativeLayout container;
	
	ImageView imageView;
	
	TextView nameText;
    
    TextView priceText;
    
}
