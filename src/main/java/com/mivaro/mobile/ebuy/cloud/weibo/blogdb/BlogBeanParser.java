/*
 * Turns a JSON string into a BlogBean with the given Gson, returning a fresh empty bean when the
 * string is null or empty.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.blogdb;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogBean;

/**
 * 根据json数据生成BlogBean对象
 */
public class BlogBeanParser {
    public static BlogBean parseBlogBean(String json, Gson gson) {
        // The default bean is what callers get for null or empty input, so they receive an object
        // rather than null.
        BlogBean blogBean = new BlogBean();
        if (!TextUtils.isEmpty(json)) {
            blogBean = gson.fromJson(json, BlogBean.class);
        }
        return blogBean;
    }

}
