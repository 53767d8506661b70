// Stand-in for the pull-to-refresh library's list view, written from its callers: a
// PullToRefreshBase wrapping a real ListView, whose loading layouts are the list's own header and
// footer rows (not selectable), so the positions its item listeners get count the header row.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    private OnLastItemVisibleListener lastItemVisibleListener;

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context);
        listView.setId(android.R.id.list);
        listView.addHeaderView(getHeaderLayout(), null, false);
        listView.addFooterView(getFooterLayout(), null, false);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            private boolean lastVisible;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                int footers = listView.getFooterViewsCount();
                boolean nowVisible = total > listView.getHeaderViewsCount() + footers
                        && first + visible >= total - footers;
                // Fires during the scroll as soon as the last item row is reached, unlike the
                // library, which notes this in onScroll and calls the listener only when the
                // scroll state turns idle.
                if (nowVisible && !lastVisible && lastItemVisibleListener != null) {
                    lastItemVisibleListener.onLastItemVisible();
                }
                lastVisible = nowVisible;
            }
        });
        return listView;
    }

    @Override
    protected boolean holdsLoadingLayouts() {
        return true;
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView list = getRefreshableView();
        if (list.getChildCount() == 0 || list.getCount() <= 2) {
            return true;
        }
        // the row after the (hidden) loading header at the top
        View first = list.getChildAt(1 - list.getFirstVisiblePosition());
        return first != null && first.getTop() >= list.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListView list = getRefreshableView();
        int lastItem = list.getCount() - 1 - list.getFooterViewsCount();
        if (lastItem < list.getHeaderViewsCount()) {
            return true;
        }
        View last = list.getChildAt(lastItem - list.getFirstVisiblePosition());
        return last != null && last.getBottom() <= list.getHeight() - list.getPaddingBottom();
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        this.lastItemVisibleListener = listener;
    }
}
