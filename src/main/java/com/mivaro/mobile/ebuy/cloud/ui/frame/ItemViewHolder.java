package com.mivaro.mobile.ebuy.cloud.ui.frame;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one appointment row.
 */
class ItemViewHolder {
	final AppointmentAdapter adapter;
	ImageView icon;
	TextView titleView;
	TextView stateView;
	TextView timeView;
	TextView actionView;

	ItemViewHolder(AppointmentAdapter adapter) {
		this.adapter = adapter;
	}
}
