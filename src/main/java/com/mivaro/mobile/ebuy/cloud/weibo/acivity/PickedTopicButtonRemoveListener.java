/*
 * Removes a picked topic when its button reports a selection. The topic leaves the activity's
 * selectedTopics list and the button leaves the selected topics layout, and the empty hint returns
 * when none are left.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import android.view.View;

import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogTopicBean;
import com.mivaro.mobile.ebuy.cloud.weibo.widget.OnTopicSelectListener;
import com.mivaro.mobile.ebuy.cloud.weibo.widget.TopicButton;

class PickedTopicButtonRemoveListener implements OnTopicSelectListener {

    /**
     * The click listener that created this one; its activity holds the chosen topics and their
     * views.
     */
    final TopicItemClickListener owner;

    /**
     * Kept because the callback receives only the topic, not the view to remove.
     */
    private final TopicButton button;

    PickedTopicButtonRemoveListener(TopicItemClickListener owner, TopicButton button) {
        super();
        this.owner = owner;
        this.button = button;
    }

    /**
     * Removes both the topic and its button; once the last one is gone, the empty hint is shown
     * again.
     */
    @Override
    public void onTopicSelected(BlogTopicBean topic) {
        owner.activity.selectedTopics.remove(topic);
        owner.activity.viewHolder.selectedTopicsLayout.removeView(button);
        if (owner.activity.selectedTopics.size() == 0) {
            owner.activity.viewHolder.emptyView.setVisibility(View.VISIBLE);
        }
    }
}
