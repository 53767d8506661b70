/*
 * Delayed refresh for ImageOnScrollListener: when its idle message arrives, the list's adapter is
 * notified of a data change.
 */
package com.mivaro.mobile.ebuy.cloud.common.image;

import android.os.Handler;
import android.os.Message;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;

class ScrollStateHandler extends Handler {
    final ImageOnScrollListener owner;
    private final ScrollState scrollState;

    /**
     * Uses the no-argument Handler constructor, so it must be created on a thread with a Looper,
     * and messages run on that thread.
     */
    ScrollStateHandler(ImageOnScrollListener owner, ScrollState scrollState){
        this.owner = owner;
        this.scrollState = scrollState;

    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 200:
                // owner.handler is this handler, so several quick idle transitions produce one
                // refresh.
                owner.handler.removeMessages(200);
                // Skipped if scrolling resumed during the delay or no list was recorded; the
                // adapter is unwrapped as in ImageOnScrollListener and must be a BaseAdapter.
                if (!scrollState.isScrolling() && owner.listView != null) {

                    BaseAdapter adapter;
                    LogUtil.logInfo("test","stop scroll and notifyChanged......");
                    if(owner.listView instanceof ListView && owner.listView.getAdapter() instanceof HeaderViewListAdapter){
                        HeaderViewListAdapter wrapperAdapter = (HeaderViewListAdapter)owner.listView.getAdapter();
                        adapter = (BaseAdapter)wrapperAdapter.getWrappedAdapter();
                    }else{
                        adapter = (BaseAdapter)owner.listView.getAdapter();
                    }
                    adapter.notifyDataSetChanged();

                }
                break;
        }
    }
}
