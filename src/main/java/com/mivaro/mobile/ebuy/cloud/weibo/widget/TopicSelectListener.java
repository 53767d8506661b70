/*
 * Callback that EditTopicButton fires with its bound topic, which is null if setTopic was never
 * called.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.widget;

import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogTopicBean;

/**
 * 选中了话题的回调
 *
 */
public interface TopicSelectListener {
    public abstract void onTopicSelected(BlogTopicBean topic);
}
