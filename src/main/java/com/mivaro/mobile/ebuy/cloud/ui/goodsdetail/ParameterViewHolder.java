/*
 * Caches the name and value TextViews of one parameter row.
 */
package com.mivaro.mobile.ebuy.cloud.ui.goodsdetail;

import android.widget.TextView;

/**
 * (商品参数 ListView ViewHolder)
 */
class ParameterViewHolder {

	TextView nameView;

	TextView valueView;
}
