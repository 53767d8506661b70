/*
 * Posted to the topic scroll view so that, once a new topic button is laid out, the row of
 * selected topics scrolls fully to the right.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import android.widget.ScrollView;

class ScrollToEndRunnable implements Runnable {

    final TopicItemClickListener owner;

    ScrollToEndRunnable(TopicItemClickListener owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.viewHolder.topicScrollView
                .fullScroll(ScrollView.FOCUS_RIGHT);
    }
}
