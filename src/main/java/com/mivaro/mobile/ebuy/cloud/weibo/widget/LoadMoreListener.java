/*
 * Callback that PageAndRefreshListView fires when the list settles on its last row.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.widget;

public interface LoadMoreListener {
    public void onLoadMore();
}
