/*
 * The ListView is its own scroll listener and starts a load only when scrolling stops at an edge.
 * A single loading flag guards both the end-of-list load and the top refresh, so only one runs
 * until onLoadComplete clears it. Both cases call the same onStart, so the listener cannot tell
 * from the call which kind was asked for.
 */
package com.mivaro.mobile.ebuy.cloud.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list that asks for the next page when scrolled to its end: a "loading" footer shows while the
 * load listener works, until onLoadComplete(); setLoadFinished(true) stops asking. Pull-down
 * refresh is off unless setRefreshEnabled(true); it then asks the same listener when the list is
 * scrolled back to its top, its "refreshing" line showing in the list's header row (position 0,
 * not selectable, so item clicks count it).
 */
public class PullToRefreshListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Status lines for a refresh (in the header row) and a page load (the footer). Both stay GONE
     * between loads.
     */
    private final TextView header;
    private final TextView footer;
    private ProgressListener loadListener;
    private boolean refreshEnabled;
    private boolean loading;
    private boolean loadFinished;

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setText("正在刷新...");
        // 12dp of vertical padding converted to pixels, shared by both status lines.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        header.setPadding(0, padding, 0, padding);
        header.setVisibility(View.GONE);
        // the hidden line leaves its row no height
        LinearLayout headerRow = new LinearLayout(context);
        headerRow.addView(header, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Passing false for isSelectable keeps the header row from being selected as an item.
        addHeaderView(headerRow, null, false);
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setText("加载中...");
        footer.setPadding(0, padding, 0, padding);
        footer.setVisibility(View.GONE);
        // The footer is the list's last position, so once an adapter is set getCount() includes it
        // and the header row.
        addFooterView(footer, null, false);
        // Scroll events come back to this view. A caller setting another OnScrollListener would
        // replace this one, and loads would stop starting.
        setOnScrollListener(this);
    }

    public void setRefreshEnabled(boolean refreshEnabled) {
        this.refreshEnabled = refreshEnabled;
    }

    public void setLoadListener(ProgressListener loadListener) {
        this.loadListener = loadListener;
    }

    /** The current load has ended; the header's and footer's lines are hidden. */
    public void onLoadComplete() {
        // Clearing loading is what lets the next idle scroll start another load. If this is never
        // called, no further load starts.
        loading = false;
        header.setVisibility(View.GONE);
        footer.setVisibility(View.GONE);
    }

    /** True when there are no more pages to ask for. */
    public void setLoadFinished(boolean loadFinished) {
        // This blocks only the end-of-list load; the top refresh still runs when it is enabled.
        this.loadFinished = loadFinished;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Nothing starts while scrolling is in progress, while a load is running, without a
        // listener, or with an empty list.
        if (scrollState != SCROLL_STATE_IDLE || loading || loadListener == null || getCount() == 0) {
            return;
        }
        // With the header and footer counted, atEnd means the footer row is visible and atTop
        // means the header row is. A short list showing both at once takes the end-of-list branch.
        boolean atEnd = getLastVisiblePosition() == getCount() - 1;
        boolean atTop = getFirstVisiblePosition() == 0;
        // The page load has priority. Refresh is considered only when the end-of-list load does
        // not start.
        if (atEnd && !loadFinished) {
            loading = true;
            footer.setVisibility(View.VISIBLE);
            loadListener.onStart();
        } else if (atTop && refreshEnabled) {
            loading = true;
            header.setVisibility(View.VISIBLE);
            loadListener.onStart();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
