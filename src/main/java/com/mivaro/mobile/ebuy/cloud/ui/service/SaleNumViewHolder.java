/*
 * Caches a row's sale-number TextView so SaleNumListAdapter can rebind a recycled row through its
 * tag without another lookup.
 */
package com.mivaro.mobile.ebuy.cloud.ui.service;

import android.widget.TextView;

/**
 * 销售订单号Viewholder
 */
class SaleNumViewHolder {
	TextView salesNumText;
}
