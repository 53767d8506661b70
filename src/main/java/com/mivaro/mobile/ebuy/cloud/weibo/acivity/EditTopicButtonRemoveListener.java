/*
 * Removal handler attached to one topic button on the post edit screen. When the button reports
 * its topic, the button leaves the topic container and the topic leaves the post's topic list.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogTopicBean;
import com.mivaro.mobile.ebuy.cloud.weibo.widget.EditTopicButton;
import com.mivaro.mobile.ebuy.cloud.weibo.widget.TopicSelectListener;

class EditTopicButtonRemoveListener implements TopicSelectListener {

    final EditWeiboAcitivity activity;

    private final EditTopicButton button;

    EditTopicButtonRemoveListener(EditWeiboAcitivity activity,
            EditTopicButton button) {
        super();
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onTopicSelected(BlogTopicBean topic) {
        activity.views.topicContainer.removeView(button);
        activity.blog.getTopicList().remove(topic);
        // 重新添加到末尾
        activity.views.topicContainer.removeView(activity.views.productIcon);
        // Removing and then re-adding the product icon keeps it as the container's last child
        // after a button goes.
        activity.views.topicContainer.addView(activity.views.productIcon);
    }
}
