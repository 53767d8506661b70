/*
 * Footer retry button: when a request already exists it shows the loading footer and, unless a
 * load is running, re-executes that request through loadNextPage(true).
 */
package com.mivaro.mobile.ebuy.cloud.ui.component;

import android.view.View;

class LoadMoreClickListener
        implements View.OnClickListener {

    final RequestListAdapter adapter;

    LoadMoreClickListener(RequestListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.request != null) {
            adapter.showFooter();
            if (!adapter.loading) {
                adapter.loadNextPage(true);
            }
        }
    }
}
