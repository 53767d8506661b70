/*
 * Click handler for the banner that shows the exact new-blog count. It does the same as
 * NewBlogBannerClickListener: it starts the pull list's refresh and hides loadingLayout.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import android.view.View;

class NewBlogCountBannerClickListener implements View.OnClickListener {
    final NewBlogCountCallback owner;

    NewBlogCountBannerClickListener(NewBlogCountCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.activity.viewHolder.pullListView.setRefreshing(true);
        owner.activity.viewHolder.loadingLayout.setVisibility(View.GONE);
    }
}
