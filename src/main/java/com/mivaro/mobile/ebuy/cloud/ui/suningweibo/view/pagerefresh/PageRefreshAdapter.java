/*
 * Holds every loaded item in one list, while nextPage, pageCount and loading steer the paging.
 * requestNextPage is the only place a request starts, and onDataLoaded is the callback that ends
 * it. Reading the last item through getItem drives the next request.
 */
package com.mivaro.mobile.ebuy.cloud.ui.suningweibo.view.pagerefresh;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter that loads its items page by page from a PageRequester: page 1 when built, the next
 * page once the last loaded item is asked for. A page's status is the number of pages there are,
 * so paging stops after that page (at once for 0); a failed page (no list) stops it too.
 */
public abstract class PageRefreshAdapter extends BaseAdapter implements DataLoadCallback {

    private final PageRequester requester;
    private final List<Object> items = new ArrayList<Object>();
    private int nextPage = 1;
    /**
     * Unknown until the first page answers, so the first request always goes out.
     */
    private int pageCount = Integer.MAX_VALUE;
    /**
     * Keeps at most one request open. getItem is called often for the last item and would
     * otherwise request the same page again.
     */
    private boolean loading;

    public PageRefreshAdapter(PageRequester requester) {
        this.requester = requester;
        // Runs from the constructor, so a requester that answers at once calls onDataLoaded before
        // a subclass constructor has finished.
        requestNextPage();
    }

    private void requestNextPage() {
        if (!loading && nextPage <= pageCount) {
            loading = true;
            requester.requestPage(nextPage, this);
        }
    }

    @Override
    public void onDataLoaded(List<? extends Object> objects, int status) {
        loading = false;
        if (objects == null) {
            // Example: if page 3 fails while nextPage is 3, pageCount becomes 2 and page 3 is
            // never requested again.
            pageCount = nextPage - 1;
            return;
        }
        items.addAll(objects);
        // Example: status 3 allows pages 1 to 3; after page 3 arrives, nextPage is 4 and paging
        // stops.
        pageCount = status;
        nextPage++;
        notifyDataSetChanged();
    }

    public List<Object> getItems() {
        // The live list, not a copy.
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        if (position == items.size() - 1) {
            requestNextPage();
        }
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
