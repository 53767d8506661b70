/*
 * Holds the type text and check image of one feedback row, created by FeedBackAdapter on first
 * inflation and stored as the row's tag.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class FeedBackViewHolder {
    
    final FeedBackAdapter adapter;
    
    FeedBackViewHolder(FeedBackAdapter adapter) {
        this.adapter = adapter;
    }
    
    TextView typeView;
    ImageView checkView;
}
