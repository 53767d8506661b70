/*
 * Receives scroll callbacks from an AdapterView: state changes, plus first visible position,
 * visible count and total items.
 */
package com.mivaro.mobile.ebuy.cloud.widget.hlstview;

import android.widget.AdapterView;

public interface OnHlstScrollListener {

    public abstract void onScrollStateChanged(AdapterView<?> view, int scrollState);

    public abstract void onScroll(AdapterView<?> view, int firstVisibleItem, int visibleItemCount, int totalItemCount);

}
