/*
 * Converts a BlogBean to and from the column set of a blog table row. The whole bean is stored as
 * Gson JSON in blogcontent, while blogid, createTime, state and genre are copied into their own
 * columns so that queries can filter and sort on them. Reading a row back uses only the JSON
 * column, through BlogBeanParser, so the separate columns never feed back into the bean.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.blogdb;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.gson.Gson;
import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogBean;

/**
 * Blog数据实体类和ContentValues互转
 */
public class BlogContentValuesMapper {

    /**
     * Blogbean to ContentValues
     */
    public static ContentValues toContentValues(BlogBean blog, Gson gson) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("blogid", blog.getId());
        contentValues.put("blogcontent", gson.toJson(blog));
        contentValues.put("createTime", blog.getCreateTime());
        contentValues.put("state", blog.getState());
        contentValues.put("genre", blog.getGenre());
        return contentValues;
    }

    /**
     * Same columns as toContentValues, but the bean's genre is overwritten first, so the JSON and
     * the genre column both carry the given value; the caller's bean stays changed afterwards.
     */
    public static ContentValues toContentValuesForGenre(BlogBean blog, Gson gson, String genre) {
        ContentValues contentValues = new ContentValues();
        blog.setGenre(genre);
        contentValues.put("blogid", blog.getId());
        contentValues.put("blogcontent", gson.toJson(blog));
        contentValues.put("createTime", blog.getCreateTime());
        contentValues.put("state", blog.getState());
        contentValues.put("genre", blog.getGenre());
        return contentValues;
    }

    /**
     * Blogbean to ContentValues
     */
    public static ContentValues toContentValuesWithGenre(BlogBean blog, String genre, Gson gson) {
        // The genre column comes from the argument while the bean is left alone, so the JSON keeps
        // the bean's own genre; no state column is written here.
        ContentValues contentValues = new ContentValues();
        contentValues.put("blogid", blog.getId());
        contentValues.put("blogcontent", gson.toJson(blog));
        contentValues.put("createTime", blog.getCreateTime());
        contentValues.put("genre", genre);
        return contentValues;
    }

    /**
     * Cursor to Blogbean
     */
    public static BlogBean toBlogBean(Cursor cursor, Gson gson) {
        // The cursor must already sit on a row; only blogcontent is read and the other columns are
        // ignored.
        String parcelContent = cursor.getString(cursor.getColumnIndex("blogcontent"));
        return BlogBeanParser.parseBlogBean(parcelContent, gson);
    }

}
