/*
 * Caches a filter row's name and value TextViews so recycled rows skip findViewById.
 */
package com.mivaro.mobile.ebuy.cloud.ui.search;

import android.widget.TextView;

/**
 * 筛选项视图持有者类
 * 
 */
class FilterViewHolder {

    TextView nameView;

    TextView valueView;
}
