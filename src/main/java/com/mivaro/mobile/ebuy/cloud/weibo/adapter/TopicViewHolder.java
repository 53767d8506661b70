/*
 * Holder for a topic row's title and category text views, filled by TopicListAdapter; the title
 * stays unset for new-tag rows.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.adapter;

import android.widget.TextView;

class TopicViewHolder {

    final TopicListAdapter owner;
    private TextView title;
    private TextView category;

    TopicViewHolder(TopicListAdapter owner) {
        this.owner = owner;
    }

    TextView getTitle() {
        return title;
    }

    void setTitle(TextView title) {
        this.title = title;
    }

    TextView getCategory() {
        return category;
    }

    void setCategory(TextView category) {
        this.category = category;
    }

}
