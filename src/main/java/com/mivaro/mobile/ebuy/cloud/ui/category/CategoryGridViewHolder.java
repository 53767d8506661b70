/*
 * Holds one grid cell's title and icon views, found once per inflate.
 */
package com.mivaro.mobile.ebuy.cloud.ui.category;

import android.widget.ImageView;
import android.widget.TextView;

public class CategoryGridViewHolder {
	TextView title;
	ImageView image;
}
