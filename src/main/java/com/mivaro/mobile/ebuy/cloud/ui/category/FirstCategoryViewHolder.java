/*
 * Caches one first-level row's name, description, icon and container views.
 */
package com.mivaro.mobile.ebuy.cloud.ui.category;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class FirstCategoryViewHolder {
	TextView nameText;
	TextView descText;
	ImageView image;
	LinearLayout container;
}
