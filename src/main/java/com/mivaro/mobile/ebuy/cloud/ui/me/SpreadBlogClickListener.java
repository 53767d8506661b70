/*
 * Opens BlogListActivity from MySpreadRuleActivity when the blog entry is tapped.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me;

import android.content.Intent;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.weibo.acivity.BlogListActivity;

/**
 * 博客列表点击事件
 *
 */
class SpreadBlogClickListener implements View.OnClickListener {

    final MySpreadRuleActivity activity;

    SpreadBlogClickListener(MySpreadRuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The boolean extra "isSpread" is set to true on the intent; no other data is passed.
        activity.startActivity(new Intent(activity, BlogListActivity.class).putExtra("isSpread", true));
    }

}
