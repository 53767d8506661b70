/*
 * Turns grid scroll events into BooleanCallback results for the owning PhotoChildGridView.
 * onScroll reports on every call whether position 0 is the first visible item. When scrolling
 * stops, it also reports true if that first row's top is at or below zero.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.widget;

import android.view.View;
import android.widget.AbsListView;

class PhotoChildScrollListener implements AbsListView.OnScrollListener {
    final PhotoChildGridView owner;

    PhotoChildScrollListener(PhotoChildGridView view) {
        owner = view;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (owner.scrollListener != null) {
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                // An empty grid has no child at index 0, so nothing is reported.
                if (owner.holder.getGridView().getChildAt(0) != null) {
                    int firstVisbleItem = view.getFirstVisiblePosition();
                    if (firstVisbleItem == 0) {
                        View firstVisView = owner.holder.getGridView().getChildAt(firstVisbleItem);
                        // Bottom minus height is the row's top, so this holds when the top is at
                        // or below 0. For example, a 100-pixel row scrolled up by 20 has a bottom
                        // of 80 and reports nothing.
                        if (firstVisView.getBottom() >= firstVisView.getHeight()) {
                            owner.scrollListener.onResult(true);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (owner.scrollListener != null) {
            // Fires on every scroll callback, even with unchanged values, so the callback may get
            // many identical results.
            if (firstVisibleItem == 0) {
                owner.scrollListener.onResult(true);
            } else {
                owner.scrollListener.onResult(false);
            }
        }
    }

}
