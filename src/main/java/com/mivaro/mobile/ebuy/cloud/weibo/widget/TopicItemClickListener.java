/*
 * Opens the topic blog list for a tapped grid item. The tapped position selects the entry in the
 * owning topic's topics list, and the activity is started from the topic's context with the fixed
 * value 2.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.widget;

import android.view.View;
import android.widget.AdapterView;

import com.mivaro.mobile.ebuy.cloud.weibo.acivity.BlogListByTopicActivity;

class TopicItemClickListener implements
        AdapterView.OnItemClickListener {
    final BlogListTopic topic;

    TopicItemClickListener(BlogListTopic topic) {
        this.topic = topic;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int pos, long id) {
        topic.context.startActivity(
                BlogListByTopicActivity.createTopicIntent(topic.context, topic.topics.get(pos), 2));
    }
}
