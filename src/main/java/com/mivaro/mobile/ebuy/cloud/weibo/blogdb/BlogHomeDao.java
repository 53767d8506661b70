/*
 * Stores home-feed blogs in the blog_home_db_list table of the shared encrypted database from
 * EntryDbHelper, one row per blog and genre. Each row holds the bean as JSON plus key columns
 * built by BlogContentValuesMapper, and reads decode the JSON back into BlogBeans. The state
 * column drives most operations: rows with state 0 are cleared per genre and searched for their
 * oldest createTime, rows with state 1 or 3 are fetched as pending and cleared together, and genre
 * lists show states 0 to 2. Write methods report failure as false, and read methods return an
 * empty or partial list instead of throwing.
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

import net.sqlcipher.database.SQLiteDatabase;

/**
 * 微博home
 */
public class BlogHomeDao {
    private static final String TAG = BlogHomeDao.class.getSimpleName();
    private static BlogHomeDao instance;


    /**
     * The instance is created on the first call and reused afterwards; the class keeps no other
     * state.
     */
    public static BlogHomeDao getInstance() {
        if (instance == null) {
            instance = new BlogHomeDao();
        }
        return instance;
    }


    /**
     * 更新微博数据
     *
     * @return 是否成功
     */
    public boolean updateBlog(BlogBean blogBean) {
        boolean ret = false;
        Gson gson = new Gson();
        try {
            // Matches on both blogid and genre taken from the bean and rewrites all five columns,
            // JSON included; true only when at least one row changed, while exceptions are logged
            // and give false.
            if (EntryDbHelper.getInstance().getSQLiteDatabase().update("blog_home_db_list", BlogContentValuesMapper.toContentValues(blogBean, gson), "blogid=? and genre =?", new String[]{blogBean.getId(), blogBean.getGenre()}) > 0) {
                ret = true;
            }
        } catch (Exception e) {
            LogUtil.logThrowable2(this, e);
        }
        return ret;
    }

    /**
     * 插入微博数据
     *
     * @return 是否成功
     */
    public boolean insertBlog(BlogBean blogBean, Gson gson, String genre) {
        boolean ret = false;
        try {
            // The bean's genre is set to the given genre before serialising, so the caller's
            // object changes too. insert returns the new row id, or -1 on failure, hence the > 0
            // test.
            if (EntryDbHelper.getInstance().getSQLiteDatabase().insert("blog_home_db_list", null, BlogContentValuesMapper.toContentValuesForGenre(blogBean, gson, genre)) > 0) {
                ret = true;
            }
        } catch (Exception e) {
            LogUtil.logThrowable2(this, e);
        }
        return ret;
    }

    /**
     * 根据类型删除状态为0的数据
     *
     * @return 是否成功
     */
    public boolean deleteByGenre(String genre) {
        try {
            // Only state-0 rows of the genre are removed. False covers both "nothing matched" and
            // any exception, which is swallowed silently.
            if (EntryDbHelper.getInstance().getSQLiteDatabase().delete("blog_home_db_list", "state=? and genre =?", new String[]{"0", genre}) > 0) {
                return true;
            }
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * 保存多条数据
     *
     * @return 最后一条是否成功
     */
    public boolean insertAll(List<BlogBean> blogBeans, String genre) {
        // Starting at true makes an empty list report success. Each insert overwrites ret, so only
        // the last bean decides: with three beans where the first fails and the last succeeds, the
        // result is true.
        boolean ret = true;
        Gson gson = new Gson();
        for (BlogBean blogBean : blogBeans) {
            ret = insertBlog(blogBean, gson, genre);
        }
        return ret;
    }


    /**
     * 清除状态为1和3的微博
     *
     * @return 两种状态是否都有删除
     */
    public boolean clearFinishedBlogs() {
        try {
            SQLiteDatabase db = EntryDbHelper.getInstance().getSQLiteDatabase();
            // State 1 and state 3 rows are deleted in two separate statements.
            long rowSuccess = db.delete("blog_home_db_list", "state=? ", new String[]{"1"});
            long rowFail = db.delete("blog_home_db_list", "state=? ", new String[]{"3"});
            // True only when both deletes removed rows: 2 rows in state 1 and none in state 3
            // still deletes those 2 rows but returns false.
            if (rowSuccess > 0 && rowFail > 0) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 根据blog_mobile_id修改微博
     *
     * @return 是否成功
     */
    public boolean updateByMobileId(BlogBean blog) {
        boolean ret = false;
        Gson gson = new Gson();
        try {
            // The row is found by the bean's mobile id in the blogid column, but the written
            // values put getId() into blogid, so a matched row is re-keyed to the bean's id
            // whenever the two differ.
            if (EntryDbHelper.getInstance().getSQLiteDatabase().update("blog_home_db_list", BlogContentValuesMapper.toContentValues(blog, gson), "blogid=?", new String[]{blog.getMobileId()}) > 0) {
                ret = true;
            }
        } catch (Exception e) {
            LogUtil.logThrowable2(this, e);
        }
        return ret;
    }

    /**
     * 根据blogid删除blog
     */
    public boolean deleteBlog(String blogid) {
        try {
            // Removes every row with this blogid, whatever its genre or state.
            if (EntryDbHelper.getInstance().getSQLiteDatabase().delete("blog_home_db_list", "blogid=? ", new String[]{blogid}) > 0) {
                return true;
            }
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * 获取所有状态为1或3的数据
     */
    public ArrayList<BlogBean> getPendingBlogs() {
        Cursor cursor = null;
        ArrayList<BlogBean> mylist = new ArrayList<BlogBean>();
        try {
            // No ORDER BY, so the rows come back in whatever order the database returns them.
            cursor = EntryDbHelper.getInstance().getSQLiteDatabase().rawQuery("select * from blog_home_db_list where state in ( '1','3' )", null);
            cursor.moveToFirst();
            Gson gson = new Gson();
            // An empty cursor has count 0, so the loop never runs and an empty list is returned.
            // On an exception the rows already decoded stay in the list.
            for (int i = 0; i < cursor.getCount(); i++) {
                mylist.add(BlogContentValuesMapper.toBlogBean(cursor, gson));
                cursor.moveToNext();
            }
        } catch (Exception e) {
            Log.e(TAG, " Exception : ", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return mylist;
    }

    /**
     * 根据blogid查询微博列表
     */
    public ArrayList<BlogBean> queryBlogById(String blogid) {
        Cursor cursor = null;
        ArrayList<BlogBean> mylist = new ArrayList<BlogBean>();
        try {
            // Several rows can share one blogid across genres; they are listed newest createTime
            // first.
            cursor = EntryDbHelper.getInstance().getSQLiteDatabase().query("blog_home_db_list", null, "blogid=? ", new String[]{blogid}, null, null, "createTime desc");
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
     * 根据微博类型查询状态为0、1、2的微博列表
     */
    public ArrayList<BlogBean> queryBlogsByGenre(String genre) {
        Cursor cursor = null;
        ArrayList<BlogBean> mylist = new ArrayList<BlogBean>();
        try {
            // State 3 rows are left out of genre lists; results are sorted by createTime
            // descending.
            cursor = EntryDbHelper.getInstance().getSQLiteDatabase().query("blog_home_db_list", null, "genre=? and state in ( '0','1','2' )", new String[]{genre}, null, null, "createTime desc");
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
     * 查询状态为0且时间最早的一条blog的创建时间
     */
    public String getLatestCreateTime(String genre) {
        Cursor cursor = null;
        String creatTime = null;
        try {

            // Ascending order with limit "0,1" (offset 0, one row) selects the oldest createTime
            // among state-0 rows of the genre, so the loop below runs at most once.
            cursor = EntryDbHelper
                    .getInstance()
                    .getSQLiteDatabase()
                    .query("blog_home_db_list",
                            new String[]{"createTime"}, "state=? and genre =? ",
                            new String[]{"0", genre}, null, null,
                            "createTime asc", "0,1");
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                creatTime = cursor.getString(cursor
                        .getColumnIndex("createTime"));
                cursor.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        // Null when no state-0 row exists for the genre or when the query fails.
        return creatTime;
    }

}
