/*
 * Closing the topic search view finishes the search screen. Returning true tells the search view
 * that the close is already handled.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import com.actionbarsherlock.widget.SearchView;

class SearchCloseListener implements SearchView.OnCloseListener {

    final SearchTopicActivity activity;

    SearchCloseListener(SearchTopicActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean onClose() {
        activity.finish();
        return true;
    }

}
