/*
 * Scroll listener that writes the shared ScrollState flags on every state change and refreshes the
 * list's adapter once scrolling stops. It keeps the list in listView for ScrollIdleChecker,
 * ReportScrollStateTask and ScrollStateHandler, and forwards position and top-reached events to
 * optional listeners.
 */
package com.mivaro.mobile.ebuy.cloud.common.image;

import android.os.Handler;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;

public class ImageOnScrollListener implements AbsListView.OnScrollListener {
    /**
     * Set only in onScrollStateChanged, so it is null until the first state change; helper threads
     * read it.
     */
    AbsListView listView;
    private ScrollState scrollState;
    Handler handler;
    /**
     * Signature of AbsListView.reportScrollStateChange(int), looked up by ReportScrollStateTask.
     */
    final static Class[] PARAM_TYPES = new Class[] {
        int.class
    };
    private OnScrollPositionListener scrollListener;
    private OnScrollStateListener stateListener;

    public ImageOnScrollListener(ScrollState scrollState) {
        this.scrollState = scrollState;
    }

    /**
     * With this constructor, an idle transition schedules a delayed refresh through
     * ScrollStateHandler instead of notifying the adapter at once.
     */
    public ImageOnScrollListener(ScrollState scrollState, Handler h) {
        this.scrollState = scrollState;
        this.handler = new ScrollStateHandler(this,scrollState);
    }

    private Runnable createIdleCheck(){
        return new ScrollIdleChecker(this);
    }


    public void setOnScrollStateListener(OnScrollStateListener listener) {
        stateListener = listener;
    }

    public void setOnScrollPositionListener(OnScrollPositionListener listener) {
        scrollListener = listener;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        LogUtil.logInfo("ImageOnScrollListener", "firstVisibleItem= " + firstVisibleItem + " visibleItemCount= " + visibleItemCount + " totalItem= " + totalItemCount);
        if (scrollListener != null) {
            scrollListener.onScrollChanged(firstVisibleItem, visibleItemCount, totalItemCount);
        }


    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        LogUtil.logInfo("ImageOnScrollListener", "onScrollStateChanged");
        listView = view;
        // -1 is AdapterView.INVALID_POSITION, and the callback is skipped then.
        if (stateListener != null && view.getLastVisiblePosition() != -1) {
            stateListener.onLastVisiblePosition(view.getLastVisiblePosition());
        }



        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING
                || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            this.scrollState.setScrolling(true);
            this.scrollState.setIdle(false);
            // A fling starts a thread that forces an idle report once the first visible position
            // stops changing.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                Thread t = new Thread(createIdleCheck());
                t.start();
            }
        } else {
            this.scrollState.setScrolling(false);
            this.scrollState.setIdle(true);
            if (handler != null) {
                // ScrollStateHandler drops duplicate 200 messages and skips the refresh if
                // scrolling resumed within the 500 ms.
                handler.sendEmptyMessageDelayed(200, 500);
            } else {
                BaseAdapter adapter;
                // Lists with headers or footers wrap the adapter in HeaderViewListAdapter, so the
                // inner one is unwrapped; either way it must be a BaseAdapter or the cast throws.
                if(listView instanceof ListView && listView.getAdapter() instanceof HeaderViewListAdapter){
                    HeaderViewListAdapter wrapperAdapter = (HeaderViewListAdapter)listView.getAdapter();
                    adapter = (BaseAdapter)wrapperAdapter.getWrappedAdapter();
                }else{
                    adapter = (BaseAdapter)listView.getAdapter();
                }
                adapter.notifyDataSetChanged();
            }
        }

        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && view.getFirstVisiblePosition() == 0) {
            if (stateListener != null) {
                stateListener.onTopReached();
            }
        }
    }

}
