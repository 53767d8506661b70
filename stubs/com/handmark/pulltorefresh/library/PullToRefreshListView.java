// Stand-in for the pull-to-refresh library's list view, written from its callers: a
// PullToRefreshBase wrapping a real ListView.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    private f lastItemVisibleListener;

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
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            private boolean lastVisible;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                boolean nowVisible = total > 0 && first + visible >= total;
                if (nowVisible && !lastVisible && lastItemVisibleListener != null) {
                    lastItemVisibleListener.a();
                }
                lastVisible = nowVisible;
            }
        });
        return listView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView list = k();
        if (list.getChildCount() == 0) {
            return true;
        }
        View first = list.getChildAt(0);
        return list.getFirstVisiblePosition() == 0 && first.getTop() >= list.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListView list = k();
        int count = list.getCount();
        if (count == 0) {
            return true;
        }
        View last = list.getChildAt(list.getChildCount() - 1);
        return list.getLastVisiblePosition() == count - 1 && last != null
                && last.getBottom() <= list.getHeight() - list.getPaddingBottom();
    }

    public void a(ListAdapter adapter) {
        k().setAdapter(adapter);
    }

    public void a(f listener) {
        this.lastItemVisibleListener = listener;
    }
}
