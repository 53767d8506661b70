/*
 * Holds a topic row's title and subtitle views. TopicListAdapter creates a new one on each getView
 * call.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me.adapter;

import android.widget.TextView;

class TopicViewHolder {

    final TopicListAdapter adapter;
    
    TopicViewHolder(TopicListAdapter adapter) {
        this.adapter = adapter;
    }
    
    TextView titleView;
    TextView subtitleView;
}
