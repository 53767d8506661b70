package com.mivaro.mobile.ebuy.cloud.ui.search;

import android.widget.TextView;

/**
 * 提示搜索词视图持有者
 * 
 */
class SuggestKeyWordViewHolder {

    /**
     * Holds the text view of a recycled suggestion row.
     */
    TextView textView;

}
