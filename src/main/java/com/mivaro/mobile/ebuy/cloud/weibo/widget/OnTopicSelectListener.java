/*
 * Callback that receives the topic the user picked.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.widget;

import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogTopicBean;

public interface OnTopicSelectListener {

    void onTopicSelected(BlogTopicBean topic);

}
