/*
 * Holds direct references to the child views of one blog list item, so they can be reached again
 * without searching the view tree. The constructor sets only the owning item view; every other
 * field starts null until code in the package assigns it.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Viewholder of list item view.
 */
class BlogListItemHolder {
    final BlogListItemView itemView;

    ImageView avatarImage;
    ImageView vipImage;
    TextView nameText;
    TextView timeText;
    TextView timeLabel;
    TextView sourceText;
    TextView contentText;
    BlogProductView productView;
    BlogActivityView activityView;
    LinearLayout replyLayout;
    TextView replyText;

    /**
     * These are the favor, comment, book and share controls. The favor and book request callbacks
     * re-enable favorLayout and bookLayout and rewrite the matching count text after a reply.
     */
    LinearLayout favorLayout;
    TextView favorCountText;
    LinearLayout commentLayout;
    TextView commentCountText;
    LinearLayout bookLayout;
    TextView bookCountText;
    LinearLayout shareLayout;
    TextView shareText;

    LinearLayout moreLayout;
    ImageView moreImage;
    LinearLayout reportLayout;
    LinearLayout deleteLayout;
    LinearLayout followLayout;
    LinearLayout blockLayout;
    View dividerView;
    View bottomDivider;

    BlogListItemHolder(BlogListItemView listItem) {
        this.itemView = listItem;
    }
}
