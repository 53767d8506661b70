/*
 * Serves blog lists from one shared instance in two ways: getBlogList reads cached entries from
 * the local blog table by genre, and requestBlogList starts a network fetch whose outcome reaches
 * the caller only as messages on the given Handler.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.data;

import android.os.Handler;

import com.mivaro.mobile.ebuy.cloud.weibo.blogdb.BlogHomeDao;
import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogBean;
import com.mivaro.mobile.ebuy.cloud.weibo.network.amoygang.AmoyGangListLoader;

import java.util.ArrayList;
import java.util.List;

public class BlogManager {
    private static BlogManager instance;

    public static synchronized BlogManager getInstance() {
        if (instance == null) {
            instance = new BlogManager();
        }
        return instance;
    }

    /**
     * Types 0, 1 and 3 map to the genre of the same digit; any other type, such as 2, returns null
     * rather than an empty list.
     */
    public List<BlogBean> getBlogList(int type) {
        ArrayList<BlogBean> blogList = null;
        if (type == 0) {
            blogList = BlogHomeDao.getInstance().queryBlogsByGenre("0");
        } else if (type == 1) {
            blogList = BlogHomeDao.getInstance().queryBlogsByGenre("1");
        } else if (type == 3) {
            blogList = BlogHomeDao.getInstance().queryBlogsByGenre("3");
        }
        return blogList;
    }

    /**
     * Each call builds a fresh loader, and timeStamp must come before pageSize because the request
     * reads them by position.
     */
    public void requestBlogList(boolean refresh, Handler handler, String timeStamp, String pageSize) {
        new AmoyGangListLoader(refresh, handler).onResult(timeStamp, pageSize);
    }
}
