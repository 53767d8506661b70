/*
 * Reads the BlogMeDao rows of genre "1". If there are any, it posts them to activity.handler as
 * message 100, which TopicBlogHandler puts into the list. If the cache is empty, it requests the
 * collected blogs from the server through ColBlogListCallback. Going through the handler means the
 * list is changed on the handler's thread, whatever thread runs this.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import android.os.Message;

import com.mivaro.mobile.ebuy.cloud.client.http.ApiClient;
import com.mivaro.mobile.ebuy.cloud.weibo.blogdb.BlogMeDao;
import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogBean;

import java.util.List;

class ColBlogLocalLoadRunnable implements Runnable {
    final BlogListByTopicActivity activity;

    ColBlogLocalLoadRunnable(BlogListByTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // isEmpty is called on the result with no null check, so the query must return a list.
        List<BlogBean> blogList = BlogMeDao.getInstance().queryBlogsByColumn("genre", new String[]{"1"});

        // Use cached blogs when present, otherwise load them from the server
        if (!blogList.isEmpty()) {
            Message msg = new Message();
            msg.obj = blogList;
            msg.what = 100;
            activity.handler.sendMessage(msg);

        } else {
            // The response goes to ColBlogListCallback, which also fills the cache for the next
            // run.
            ApiClient.getInstance().getColBlogList("8", 10, new ColBlogListCallback(activity));
        }
    }
}
