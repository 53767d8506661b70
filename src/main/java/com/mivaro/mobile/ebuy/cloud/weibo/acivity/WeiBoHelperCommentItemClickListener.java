/*
 * Opens BlogDetailActivity for the blog of a tapped comment in WeiBoHelperCommentActivity's list.
 * It passes null and the comment's infoId to newIntent.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogCommentBean;

class WeiBoHelperCommentItemClickListener implements AdapterView.OnItemClickListener {

    final WeiBoHelperCommentActivity activity;

    WeiBoHelperCommentItemClickListener(WeiBoHelperCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position 0 is the pull-to-refresh list's header row
        final BlogCommentBean bean = (BlogCommentBean) activity.adapter.getItem(position - 1);
        // Rows whose infoId is null or empty do nothing on tap. For example, list position 3 reads
        // adapter item 2.
        if (!TextUtils.isEmpty(bean.getInfoId())) {
            activity.startActivity(BlogDetailActivity.newIntent(activity, null, bean.getInfoId()));
        }
    }
}
