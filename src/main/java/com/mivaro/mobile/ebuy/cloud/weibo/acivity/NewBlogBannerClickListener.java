/*
 * Click handler for the "99+" banner shown by NewBlogCountCallback. It starts the pull list's
 * refresh and hides loadingLayout in BlogListActivity.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import android.view.View;

class NewBlogBannerClickListener implements View.OnClickListener {
    final NewBlogCountCallback owner;

    NewBlogBannerClickListener(NewBlogCountCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.activity.viewHolder.pullListView.setRefreshing(true);
        owner.activity.viewHolder.loadingLayout.setVisibility(View.GONE);
    }
}
