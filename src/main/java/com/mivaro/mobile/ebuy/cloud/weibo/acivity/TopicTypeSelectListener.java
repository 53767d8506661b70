/*
 * Handles a choice in the topic category spinner. Positions 0 to 3 set the activity's keyword to
 * "", "1", "2" or "3" and search with it, while any other position changes nothing.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 微博话题类别选择事件处理
 */
class TopicTypeSelectListener implements AdapterView.OnItemSelectedListener {

    final EditTopicActivity activity;

    TopicTypeSelectListener(EditTopicActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
                // The keyword is stored on the activity before the search, so it stays there after
                // this call.
                activity.keyword = "";
                activity.searchByKeyword(activity.keyword);
                break;
            case 1:
                activity.keyword = "1";
                activity.searchByKeyword(activity.keyword);
                break;
            case 2:
                activity.keyword = "2";
                activity.searchByKeyword(activity.keyword);
                break;
            case 3:
                activity.keyword = "3";
                activity.searchByKeyword(activity.keyword);
                break;
        }
    }

    /**
     * Clearing the spinner selection leaves the current keyword and results in place.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

}
