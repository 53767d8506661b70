/*
 * Opens BlogDetailActivity for the tapped blog with request code 10, so the result comes back to
 * BlogListByTopicActivity.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import android.view.View;
import android.widget.AdapterView;

import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogBean;

class TopicBlogItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final BlogListByTopicActivity activity;

    TopicBlogItemClickListener(BlogListByTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The list has a header, so positions are shifted by one
        int realPosition = position - 1;
        // Example: position 1 maps to blogs index 0, and position 5 to index 4.
        BlogBean bean = activity.blogs.get(realPosition);
        activity.startActivityForResult(BlogDetailActivity.newIntent(activity, bean, ""), 10);
    }
}
