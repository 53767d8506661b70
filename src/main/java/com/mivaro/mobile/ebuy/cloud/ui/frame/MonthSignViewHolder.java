/*
 * Caches a sign row's views, meaning the unsigned and signed layouts, their texts and the status
 * icon, plus the owning adapter, in one row tag.
 */
package com.mivaro.mobile.ebuy.cloud.ui.frame;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 签到日历列表项的holder
 */
class MonthSignViewHolder {
	
	final MonthSignAdapter adapter;

	MonthSignViewHolder(MonthSignAdapter adapter) {
		this.adapter = adapter;
	}

	LinearLayout unsignedLayout;
	TextView dateText;
	TextView pointsText;
	LinearLayout signedLayout;
	TextView signedDateText;
	TextView signedPointsText;
	ImageView statusIcon;

}
