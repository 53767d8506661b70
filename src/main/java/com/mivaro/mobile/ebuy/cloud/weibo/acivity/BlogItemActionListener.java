/*
 * Reacts to blog actions in BlogListByTopicActivity's list. It deletes the blog's cached row from
 * BlogMeDao, matched on column "blogid", removes the blog from activity.blogs and refreshes the
 * adapter. Whether the cached row is deleted depends on activity.state.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import com.mivaro.mobile.ebuy.cloud.weibo.blogdb.BlogMeDao;
import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogBean;
import com.mivaro.mobile.ebuy.cloud.weibo.widget.OnBlogActionListener;

class BlogItemActionListener implements OnBlogActionListener {

    final BlogListByTopicActivity activity;

    BlogItemActionListener(BlogListByTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBlogAdded(BlogBean blog) {
        // In states 0 and 4 the cached row is deleted. In other states only the in-memory list and
        // the adapter change.
        if (activity.state == 0) {
            BlogMeDao.getInstance().deleteByColumn("blogid", new String[]{blog.getId()});
        } else if (activity.state == 4) {
            BlogMeDao.getInstance().deleteByColumn("blogid", new String[]{blog.getId()});
        }
        activity.blogs.remove(blog);
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onBlogRemoved(BlogBean blog) {
        // Only state 4 acts on a removal; in every other state this call does nothing.
        if (activity.state == 4) {
            BlogMeDao.getInstance().deleteByColumn("blogid", new String[]{blog.getId()});
            activity.blogs.remove(blog);
            activity.adapter.notifyDataSetChanged();
        }
    }
}
