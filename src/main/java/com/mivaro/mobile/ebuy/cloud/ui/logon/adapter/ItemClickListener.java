/*
 * Forwards a row's delete-button click, with that row's position, to the adapter's listener.
 */
package com.mivaro.mobile.ebuy.cloud.ui.logon.adapter;

import android.view.View;

class ItemClickListener implements View.OnClickListener {

    private final int position;

    final LoginHistoryAdapter adapter;

    ItemClickListener(LoginHistoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The listener is read at click time. With none set, the click is ignored.
        if (adapter.listener != null) {
            adapter.listener.onDeleteClicked(position);
        }
    }
}
