/*
 * Click listener for one row of MyListView. It forwards the row layout, its fixed position and the
 * adapter item at that position to the list's listener.
 */
package com.mivaro.mobile.ebuy.cloud.utils;

import android.view.View;
import android.widget.LinearLayout;

class ListItemClickListener implements View.OnClickListener {
    final MyListView listView;
    private final LinearLayout layout;
    private final int position;

    ListItemClickListener(MyListView listView, LinearLayout layout, int position) {
        this.listView = listView;
        this.layout = layout;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The listener is checked on each click, so one set after the row was built still receives
        // clicks.
        if (listView.listener != null) {
            listView.listener.onItemClick(listView, layout, position, listView.adapter.getItem(position));
        }
    }
}
