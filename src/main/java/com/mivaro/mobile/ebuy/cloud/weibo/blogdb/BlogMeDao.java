/*
 * Stores the user's own blogs in the blog_me_db_list table of the shared database from
 * EntryDbHelper. Rows are written through BlogContentValuesMapper.toContentValuesWithGenre and
 * read back by decoding their JSON column. Queries and deletes take a column name plus values, so
 * one method serves any single-column equality filter. Failures come back as false or as an empty
 * list rather than as exceptions.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.blogdb;

import android.database.Cursor;
import android.util.Log;

import com.google.gson.Gson;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.db.EntryDbHelper;
import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的微博
 */
public class BlogMeDao {

    private static final String TAG = BlogMeDao.class.getSimpleName();
    private static BlogMeDao instance;

    /**
     * The instance is created on the first call and reused afterwards.
     */
    public static BlogMeDao getInstance() {
        if (instance == null) {
            instance = new BlogMeDao();
        }
        return instance;
    }


    /**
     * 根据条件查询微博内容
     *
     * @param columnName 列名
     * @param values     条件值
     */
    public ArrayList<BlogBean> queryBlogsByColumn(String columnName, String[] values) {
        Cursor cursor = null;
        ArrayList<BlogBean> mylist = new ArrayList<BlogBean>();
        try {
            // columnName goes into the where clause as text, and values bind to its single
            // placeholder, so values should hold exactly one element. With no ORDER BY, rows come
            // in database order.
            cursor = EntryDbHelper.getInstance().getSQLiteDatabase().query("blog_me_db_list", null, columnName + "=?", values, null, null, null);
            cursor.moveToFirst();
            Gson gson = new Gson();
            for (int i = 0; i < cursor.getCount(); i++) {
                mylist.add(BlogContentValuesMapper.toBlogBean(cursor, gson));
                cursor.moveToNext();
            }
        } catch (final Exception e) {
            Log.e(TAG, " Exception : ", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return mylist;
    }

    /**
     * 保存blog数据
     *
     * @param genre 类型
     */
    public boolean insertBlog(BlogBean blogBean, String genre, Gson gson) {
        boolean ret = false;
        try {
            // The genre column takes the argument while the stored JSON keeps the bean's own
            // genre, and no state column is written.
            if (EntryDbHelper.getInstance().getSQLiteDatabase().insert("blog_me_db_list", null, BlogContentValuesMapper.toContentValuesWithGenre(blogBean, genre, gson)) > 0) {
                ret = true;
            }
        } catch (Exception e) {
            LogUtil.logThrowable2(this, e);
        }
        return ret;
    }

    /**
     * 保存多条blog数据
     *
     * @param blogBeanList 数据列表
     * @param genre        类型
     * @return 最后一条是否成功
     */
    public boolean insertAll(List<BlogBean> blogBeanList, String genre) {
        // An empty list reports true, and each insert overwrites ret, so only the last bean's
        // result is returned.
        boolean ret = true;
        Gson gson = new Gson();
        for (BlogBean blogBean : blogBeanList) {
            ret = insertBlog(blogBean, genre, gson);
        }
        return ret;
    }

    /**
     * 根据条件删除数据
     *
     * @param columnName 列名
     * @param values     条件值
     * @return 是否成功
     */
    public boolean deleteByColumn(String columnName, String[] values) {
        boolean ret = false;
        try {
            // Exceptions are swallowed, so false means either that no row matched or that the
            // delete failed.
            if (EntryDbHelper.getInstance().getSQLiteDatabase().delete("blog_me_db_list", columnName + "=?", values) > 0) {
                ret = true;
            }
        } catch (Exception e) {

        }
        return ret;
    }

}
