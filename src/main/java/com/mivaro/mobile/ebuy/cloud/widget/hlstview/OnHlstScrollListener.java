package com.mivaro.mobile.ebuy.cloud.widget.hlstview;

import android.widget.AdapterView;

/**
 * Callback for scroll events from an AdapterView-based list.
 */
public interface OnHlstScrollListener {

    public abstract void onScrollStateChanged(AdapterView<?> paramAbsListView, int paramInt);

    public abstract void onScroll(AdapterView<?> paramAbsListView, int paramInt1, int paramInt2, int paramInt3);

}
