/*
 * Subclasses TypeToken to capture the List<BlogTopicBean> type for Gson; the BlogTopicDao passed
 * in is only stored.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.blogdb;

import com.google.gson.reflect.TypeToken;
import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogTopicBean;

import java.util.List;

class TopicListTypeToken extends TypeToken<List<BlogTopicBean>> {
    final BlogTopicDao dao;

    TopicListTypeToken(BlogTopicDao dao) {
        super();
        this.dao = dao;
    }
}
