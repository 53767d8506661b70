/*
 * Callback that PageAndRefreshListView runs synchronously when a pull is released past its
 * threshold.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.widget;

public interface RefreshListener {
    public void onRefresh();
}
