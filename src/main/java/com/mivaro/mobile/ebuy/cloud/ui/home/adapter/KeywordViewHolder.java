/*
 * Holds one row's three keyword TextViews, plus the layouts that wrap the second and third slots.
 */
package com.mivaro.mobile.ebuy.cloud.ui.home.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 关键词 Adapter ViewHolder
 *
 */
class KeywordViewHolder {

	TextView firstText;
	TextView secondText;
	TextView thirdText;
	
	LinearLayout firstLayout;
	LinearLayout secondLayout;

}
