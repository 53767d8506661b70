/*
 * Retry button of the empty view: switches it back to loading, then after an item-building error
 * clears hasError and takes loadNextPage's automatic path; otherwise, when idle, it re-runs the
 * current request.
 */
package com.mivaro.mobile.ebuy.cloud.ui.component;

import android.view.View;

/*重新连接，抛回去就好*/
class RetryClickListener
        implements View.OnClickListener {

    final RequestListAdapter adapter;

    RetryClickListener(RequestListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.sendMessage(RequestListAdapter.MSG_NORMAL_ID, null);
        //不论如何，重新加载就好了
        if (adapter.hasError) {
            adapter.hasError = false;
            adapter.loadNextPage(false);
        } else if (!adapter.loading) {
            adapter.loadNextPage(true);
        }
    }
}
