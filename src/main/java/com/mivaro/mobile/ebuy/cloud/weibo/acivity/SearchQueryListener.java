/*
 * Drives topic search from the search view: typing runs a search within the activity's current
 * keyword, and submitting opens the post list for the typed topic.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import android.text.TextUtils;

import com.actionbarsherlock.widget.SearchView;
import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogTopicBean;

class SearchQueryListener implements SearchView.OnQueryTextListener {

    final SearchTopicActivity activity;

    SearchQueryListener(SearchTopicActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Blank input clears the results and refreshes the list instead of searching.
        if (TextUtils.isEmpty(newText.trim())) {
            activity.topics.clear();
            activity.topicAdapter.notifyDataSetChanged();
        } else if (newText.length() < 9) {
            String topic = newText.toString();
            activity.searchTopics(topic, activity.keyword);
        } else {
            activity.showToastRes(2131362034);
        }

        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Uses the same 8-character limit as typing; e.g. 'abcdefghi' is refused, while 'abcdefgh'
        // opens the list.
        if (query.length() > 8) {
            activity.showToastRes(2131362034);
        } else {
            BlogTopicBean topic = new BlogTopicBean();
            topic.setTopicTitle(query);
            activity.startActivity(BlogListByTopicActivity.createTopicIntent(activity, topic, 5));
        }
        return false;
    }
}
