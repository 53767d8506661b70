// Stand-in for the pull-to-refresh library's two-way refresh listener (the name the callers use).
package com.handmark.pulltorefresh.library;

import android.view.View;

/**
 * Called when the list is pulled down from its start (a) or up from its end (b); c is the third
 * callback of the interface, which the stand-in never needs to call.
 */
public interface i<V extends View> {

    void a(PullToRefreshBase<V> refreshView);

    void b(PullToRefreshBase<V> refreshView);

    void c(PullToRefreshBase<V> refreshView);
}
