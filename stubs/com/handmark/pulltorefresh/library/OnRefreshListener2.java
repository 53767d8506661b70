// Stand-in for the pull-to-refresh library's two-way refresh listener (the name the callers use).
package com.handmark.pulltorefresh.library;

import android.view.View;

/**
 * Called when the list is pulled down from its start (onPullDownToRefresh) or up from its end
 * (onPullUpToRefresh); onRefreshViewTouched is the third callback of the interface, which the
 * stand-in never needs to call.
 */
public interface OnRefreshListener2<V extends View> {

    void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

    void onPullUpToRefresh(PullToRefreshBase<V> refreshView);

    void onRefreshViewTouched(PullToRefreshBase<V> refreshView);
}
