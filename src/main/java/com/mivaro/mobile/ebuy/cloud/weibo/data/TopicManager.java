/*
 * Checks chosen topics against two rules: their titles joined together must stay short enough for
 * the number picked, and a new topic must not duplicate one already in the list.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.data;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogTopicBean;

import java.util.List;

public class TopicManager {
    private static TopicManager instance;

    public static synchronized TopicManager getInstance() {
        if (instance == null) {
            instance = new TopicManager();
        }
        return instance;
    }

    /**
     * 判断标题字符是否超过限制
     */
    public boolean isTitleLengthValid(List<BlogTopicBean> topics) {
        // Three topics allow at most 13 characters in total and two topics allow at most 9, so
        // titles of 5, 4 and 5 characters (14) fail; any other count, including one or none,
        // always passes.
        if (3 == topics.size()) {
            StringBuffer buffer = new StringBuffer();
            for (BlogTopicBean topic : topics) {
                buffer.append(topic.getTopicTitle());
            }
            if (buffer.toString().length() > 13) {
                return false;
            }
        } else if (2 == topics.size()) {
            StringBuffer buffer = new StringBuffer();
            for (BlogTopicBean blogTopicBean : topics) {
                buffer.append(blogTopicBean.getTopicTitle());
            }
            if (buffer.toString().length() > 9) {
                return false;
            }
        }
        return true;
    }

    public boolean containsTopic(List<BlogTopicBean> topics, BlogTopicBean newTopic) {
        for (BlogTopicBean blogTopicBean : topics) {
            // Topics without ids match on title plus category id, topics with ids match on id
            // alone, and a pair where only one side has an id never matches.
            if (TextUtils.isEmpty(blogTopicBean.getId()) && TextUtils.isEmpty(newTopic.getId())) {
                if (blogTopicBean.getTopicTitle().equals(newTopic.getTopicTitle()) &&
                        blogTopicBean.getTopicCategoryId().equals(newTopic.getTopicCategoryId())) {
                    return true;
                }
            } else if (!TextUtils.isEmpty(blogTopicBean.getId()) && !TextUtils.isEmpty(newTopic.getId())) {
                if (blogTopicBean.getId().equals(newTopic.getId())) {
                    return true;
                }
            }
        }
        return false;
    }
}
