/*
 * Caches one row's floor label, title, icon and three sub-category name views.
 */
package com.mivaro.mobile.ebuy.cloud.ui.category;

import android.widget.ImageView;
import android.widget.TextView;

final class RedBabyViewHolder {
	TextView indexText;
	TextView firstName;
	ImageView image;
	TextView secondName;
	TextView thirdName;
	TextView fourthName;
}
