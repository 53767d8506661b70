/*
 * Callback that receives a nick name, topic, category and label for one action.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.adapter;

public interface ActionCallback {

    void onAction(String nickName, String topic, String category, String label);
}
