/*
 * Reads the cached topic blogs, which are the BlogMeDao rows of genre "0", for
 * BlogListByTopicActivity. If there are any, it posts them to activity.handler as message 100,
 * which TopicBlogHandler handles. If the cache is empty, it asks the server for the first page of
 * activity.userId's topics through TopicBlogListCallback, which then fills the cache.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import android.os.Message;

import com.mivaro.mobile.ebuy.cloud.client.http.ApiClient;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.weibo.blogdb.BlogMeDao;
import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogBean;

import java.util.List;

class TopicLocalLoadRunnable implements Runnable {
    final BlogListByTopicActivity activity;

    TopicLocalLoadRunnable(BlogListByTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Times the cache query for the debug log below.
        long before = System.currentTimeMillis();
        List<BlogBean> blogList = BlogMeDao.getInstance().queryBlogsByColumn("genre", new String[]{"0"});
        LogUtil.logDebug("BlogListByTopicActivity", "time = " + (System.currentTimeMillis() - before) + " Size =" + blogList.size());
        // Use cached blogs when present, otherwise load them from the server
        if (!blogList.isEmpty()) {
            Message msg = new Message();
            msg.obj = blogList;
            msg.what = 100;
            activity.handler.sendMessage(msg);
        } else {
            // Asks for a page size of 10, the same size TopicBlogListCallback checks to decide
            // whether more pages may follow.
            ApiClient.getInstance().getTopicByUserId(activity.userId, "", 10, new TopicBlogListCallback(activity));
        }

    }
}
