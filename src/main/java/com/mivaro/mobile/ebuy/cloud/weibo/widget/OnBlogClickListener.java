/*
 * Callback that receives the blog whose item was clicked.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.widget;

import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogBean;

public interface OnBlogClickListener {

    void onClick(BlogBean blog);

}
