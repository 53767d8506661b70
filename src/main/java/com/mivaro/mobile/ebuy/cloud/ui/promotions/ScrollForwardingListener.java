/*
 * Abstract list adapter that keeps CompRequestListAdapter's scroll handling and also hands every
 * scroll callback to an extra OnScrollListener when one is set. Subclasses supply the remaining
 * adapter methods.
 */
package com.mivaro.mobile.ebuy.cloud.ui.promotions;

import android.app.Activity;
import android.widget.AbsListView;
import android.widget.ListView;

import com.mivaro.mobile.ebuy.cloud.ui.home.adapter.CompRequestListAdapter;

public abstract class ScrollForwardingListener extends CompRequestListAdapter {
    private AbsListView.OnScrollListener scrollListener;

    public ScrollForwardingListener(Activity activity, ListView listView) {
        // The activity argument is not passed on; the parent receives only the list view and
        // false.
        super(listView, false);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The parent handles each event first, then the extra listener, if present, gets the same
        // arguments.
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        if (this.scrollListener != null)
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        super.onScrollStateChanged(view, scrollState);
        if (this.scrollListener != null)
            scrollListener.onScrollStateChanged(view, scrollState);
    }
}
