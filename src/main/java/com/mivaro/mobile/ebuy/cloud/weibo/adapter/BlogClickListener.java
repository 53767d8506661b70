/*
 * Click handler for a praise row that opens the blog detail screen when a blog id is present, and
 * otherwise shows a short fixed toast.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.mivaro.mobile.ebuy.cloud.weibo.acivity.BlogDetailActivity;
import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogPraiseBean;

class BlogClickListener implements View.OnClickListener {

    final PraiseListAdapter holder;
    private final String blogId;
    private final BlogPraiseBean blog;

    BlogClickListener(PraiseListAdapter holder, String blogId, BlogPraiseBean blog) {
        this.holder = holder;
        this.blogId = blogId;
        this.blog = blog;
    }

    @Override
    public void onClick(View view) {
        // TextUtils.isEmpty treats null and "" alike, so both take the toast branch.
        if (!TextUtils.isEmpty(blogId)) {
            // The detail intent is built with null as its second argument and the bean's info id.
            holder.context.startActivity(BlogDetailActivity.newIntent(holder.context, null,
                    blog.getInfoId()));
        } else {
            String message = "该微博已删除";
            Toast.makeText(holder.context, message, Toast.LENGTH_SHORT).show();
        }
    }

}
