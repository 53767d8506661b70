/*
 * Turns title list scroll events into BooleanCallback results. onScroll reports on every call
 * whether position 0 is first visible. On idle it also reports true, but only when the first row's
 * top is exactly zero.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.widget;

import android.view.View;
import android.widget.AbsListView;

class PhotoTitleScrollListener implements AbsListView.OnScrollListener {
    final PhotoTitleListView owner;

    PhotoTitleScrollListener(PhotoTitleListView view) {
        owner = view;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (owner.scrollListener != null) {
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                // An empty list has no child at index 0, so the idle check reports nothing.
                if (owner.holder.getListView().getChildAt(0) != null) {
                    int firstVisbleItem = view.getFirstVisiblePosition();
                    if (firstVisbleItem == 0) {
                        View firstVisView = owner.holder.getListView().getChildAt(firstVisbleItem);
                        // Equality means the row's top is exactly 0. A row resting at top 5 has a
                        // bottom of 105 against a height of 100 and reports nothing.
                        if (firstVisView.getBottom() == firstVisView.getHeight()) {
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
            // Fires on every scroll callback, so repeated identical results are normal.
            if (firstVisibleItem == 0) {
                owner.scrollListener.onResult(true);
            } else {
                owner.scrollListener.onResult(false);
            }
        }
    }

}
