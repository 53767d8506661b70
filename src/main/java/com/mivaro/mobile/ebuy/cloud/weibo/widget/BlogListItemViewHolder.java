/*
 * Gathers the views of one topic-list blog row as package fields, so BlogListItemByTopicView and
 * the callbacks in this package reach them directly. For example, TopicBookAddCallback and its
 * siblings re-enable bookButton or favorButton and rewrite bookText or favorText through this
 * holder.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class BlogListItemViewHolder {

    /**
     * The row view that owns this holder, fixed at construction.
     */
    final BlogListItemByTopicView view;

    LinearLayout forwardContainer;
    TextView forwardText;
    ImageView avatar;
    ImageView vipIcon;
    View headView;
    TextView nameText;
    TextView timeText;
    TextView contentText;
    View divider;
    View bottomDivider;
    BlogActivityView activityView;
    BlogProductView productView;
    LinearLayout contentContainer;
    TextView sourceText;
    TextView favorText;
    TextView replyText;
    TextView bookText;
    ImageView favorIcon;
    LinearLayout favorButton;
    LinearLayout replyButton;
    LinearLayout bookButton;
    LinearLayout repostButton;
    LinearLayout moreButton;
    LinearLayout reportButton;
    LinearLayout shareButton;
    LinearLayout deleteButton;
    LinearLayout moreContainer;
    LinearLayout imageContainer;
    LinearLayout topicContainer;
    TextView moreText;
    TextView topicText;
    TextView repostText;
    TextView locationText;

    BlogListItemViewHolder(BlogListItemByTopicView view) {
        this.view = view;
    }
}
