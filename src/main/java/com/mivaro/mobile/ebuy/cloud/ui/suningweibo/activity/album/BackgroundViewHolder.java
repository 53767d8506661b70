/*
 * Caches the thumbnail and check-mark views of one ChatBackgroundAdapter row, so a recycled row
 * view needs no second findViewById.
 */
package com.mivaro.mobile.ebuy.cloud.ui.suningweibo.activity.album;

import android.widget.ImageView;

class BackgroundViewHolder {

    ImageView thumbnail;
    ImageView checkMark;
    final ChatBackgroundAdapter owner;

    BackgroundViewHolder(ChatBackgroundAdapter chatbackgroundadapter) {
        owner = chatbackgroundadapter;
    }
}
