/*
 * Callback notified when a blog is added to or removed from a list.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.widget;

import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogBean;

public interface OnBlogActionListener {

    void onBlogAdded(BlogBean blog);

    void onBlogRemoved(BlogBean blog);
}
