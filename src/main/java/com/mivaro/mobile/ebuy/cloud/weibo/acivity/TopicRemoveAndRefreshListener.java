/*
 * Removal handler for a topic on the post edit screen. It drops the reported topic from the post's
 * topic list, then calls refreshTopics so that the activity's topic views follow the list.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogTopicBean;
import com.mivaro.mobile.ebuy.cloud.weibo.widget.TopicSelectListener;

class TopicRemoveAndRefreshListener implements TopicSelectListener {

    final EditWeiboAcitivity activity;

    TopicRemoveAndRefreshListener(EditWeiboAcitivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onTopicSelected(BlogTopicBean topic) {
        activity.blog.getTopicList().remove(topic);
        activity.refreshTopics();
    }

}
