/*
 * Caches one city row's views so recycled rows skip findViewById.
 */
package com.mivaro.mobile.ebuy.cloud.ui.store;

import android.widget.ImageView;
import android.widget.TextView;

class CityViewHolder {
	TextView cityName;
	TextView sortLetter;
	ImageView sortIcon;
	ImageView checkedMark;
}
