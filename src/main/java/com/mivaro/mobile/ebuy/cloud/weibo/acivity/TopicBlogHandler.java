/*
 * Handler of BlogListByTopicActivity that takes the cached blog lists posted as message 100 by
 * TopicLocalLoadRunnable and ColBlogLocalLoadRunnable. It replaces activity.blogs with them on the
 * handler's thread.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

class TopicBlogHandler extends Handler {
    final BlogListByTopicActivity activity;

    TopicBlogHandler(BlogListByTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 100:
                // Only state 0 turns paging on for cached data; other states keep their current
                // loading value.
                if (activity.state == 0) {
                    activity.loading = true;
                }
                activity.viewHolder.progressBar.setVisibility(View.GONE);
                activity.viewHolder.noDataView.setVisibility(View.GONE);
                activity.blogs.clear();
                // msg.obj must be a List of blogs; the raw cast is not checked.
                activity.blogs.addAll((List) msg.obj);
                activity.adapter.notifyDataSetChanged();
                break;

            default:
                // Any other message code is ignored.
                break;
        }

    }
}
