/*
 * Caches a title, a subtitle and an action button for one row of RecommendContactAdapter, and
 * keeps a reference to that adapter.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.contact;

import android.widget.Button;
import android.widget.TextView;

class ItemHolder {

	TextView titleView;

	TextView subtitleView;

	Button actionButton;

	final RecommendContactAdapter adapter;

	ItemHolder(final RecommendContactAdapter theAdapter) {

		this.adapter = theAdapter;
	}

}
