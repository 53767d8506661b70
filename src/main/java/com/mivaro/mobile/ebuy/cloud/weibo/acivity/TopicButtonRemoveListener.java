/*
 * Listener attached to one TopicButton in EditTopicActivity's selected-topics row. Selecting its
 * topic removes the bean from selectedTopics and the button from the layout, and shows emptyView
 * once no topic is left.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import android.view.View;

import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogTopicBean;
import com.mivaro.mobile.ebuy.cloud.weibo.widget.OnTopicSelectListener;
import com.mivaro.mobile.ebuy.cloud.weibo.widget.TopicButton;

class TopicButtonRemoveListener implements OnTopicSelectListener {
    private final TopicButton button;
    final EditTopicActivity activity;

    TopicButtonRemoveListener(EditTopicActivity activity, TopicButton button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onTopicSelected(BlogTopicBean bean) {
        // remove matches by the bean's equals. If the bean is not in the list, nothing is removed
        // there, but the button still goes.
        activity.selectedTopics.remove(bean);
        activity.viewHolder.selectedTopicsLayout.removeView(button);
        // The check comes after the removal, so removing the last topic shows emptyView right
        // away.
        if (activity.selectedTopics.size() == 0) {
            activity.viewHolder.emptyView.setVisibility(View.VISIBLE);
        }
    }
}
