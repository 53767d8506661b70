/*
 * Keeps two topic lists in the blog_topic table, one flagged hot (ishot "1") and one latest (ishot
 * "0"). Each list is stored as a single JSON string in the topics column. saveTopics deletes the
 * old row for the flag before inserting the new one, and queryTopics decodes the JSON back into
 * BlogTopicBeans with the TopicListTypeToken.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.blogdb;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.google.gson.Gson;
import com.mivaro.mobile.ebuy.cloud.db.EntryDbHelper;
import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogTopicBean;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * 微博话题数据库查询
 */
public class BlogTopicDao {

    private static String TAG = BlogTopicDao.class.getSimpleName();
    private static BlogTopicDao instance;


    /**
     * The instance is created on the first call and reused afterwards.
     */
    public static BlogTopicDao getInstance() {
        if (instance == null) {
            instance = new BlogTopicDao();
        }
        return instance;
    }


    /**
     * 查询话题列表
     *
     * @param isHot true 热门微话题,false 最新微话题
     */
    public ArrayList<BlogTopicBean> queryTopics(boolean isHot) {
        Cursor cursor = null;
        ArrayList<BlogTopicBean> mylist = new ArrayList<BlogTopicBean>();
        try {
            SQLiteDatabase db = EntryDbHelper.getInstance().getSQLiteDatabase();
            // The flag is compared as the text "1" or "0", matching the values saveTopics writes.
            if (isHot) {
                cursor = db.query("blog_topic", null, "ishot=?", new String[]{"1"}, null, null, null);
            } else {
                cursor = db.query("blog_topic", null, "ishot=?", new String[]{"0"}, null, null, null);
            }
            cursor.moveToFirst();
            // Each row replaces mylist instead of adding to it, so if several rows share a flag
            // the last one read wins. With no rows, the initial empty list is returned.
            for (int i = 0; i < cursor.getCount(); i++) {
                String topicsjson = String.valueOf(cursor.getString(cursor.getColumnIndex("topics")));
                // The TypeToken subclass supplies the generic List<BlogTopicBean> type that Gson
                // needs to build list elements of the right class.
                mylist = (ArrayList<BlogTopicBean>) new Gson().fromJson(topicsjson, new TopicListTypeToken(BlogTopicDao.this).getType());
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
     * 设置话题
     *
     * @param topics 返回的话题list
     * @return 是否成功存储
     */
    public boolean saveTopics(List<BlogTopicBean> topics, boolean isHot) {
        boolean ret = false;
        try {
            // Deleting first keeps at most one row per flag. Its result is ignored, so a first
            // save with nothing to delete still inserts. The two steps run outside a transaction,
            // so a failed insert leaves no row for that flag.
            deleteTopics(isHot);
            Gson gson = new Gson();
            String topicsjson = gson.toJson(topics);
            SQLiteDatabase db = EntryDbHelper.getInstance().getSQLiteDatabase();
            ContentValues cv = new ContentValues();
            cv.put("topics", topicsjson);
            if (isHot) {
                cv.put("ishot", "1");// 热门话题
            } else {
                cv.put("ishot", "0");// 最新微话题
            }
            // insert returns -1 on failure, so only a real row id counts as stored.
            if (db.insert("blog_topic", null, cv) > 0) {
                ret = true;
            }
        } catch (final Exception e) {
            Log.e(TAG, " Exception : ", e);
        } finally {
            if (null != null) {
                ((Cursor) null).close();
            }
        }
        return ret;

    }


    /**
     * 删除话题列表
     *
     * @param isHot true为微话题，false为最新
     * @return 是否有删除
     */
    public boolean deleteTopics(boolean isHot) {
        try {
            SQLiteDatabase db = EntryDbHelper.getInstance().getSQLiteDatabase();
            // True only when at least one row was removed; exceptions are printed and give false.
            long row = 0;
            if (isHot) {
                row = db.delete("blog_topic", "ishot=?", new String[]{"1"});
            } else {
                row = db.delete("blog_topic", "ishot=?", new String[]{"0"});
            }
            if (row > 0) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


}
