/*
 * Caches the child views of one inflated coupon record row so getView can rebind it without
 * repeated lookups.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me.adapter;

import android.widget.ImageView;
import android.widget.TextView;

 class ViewHolder {
	 TextView statusText;
	 TextView sourceText;
	 TextView couponNoText;
	 TextView dateText;
	 TextView amountText;
	 ImageView iconView;
	 TextView  headerView;
}
