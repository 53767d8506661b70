/*
 * Adapter that shows each BlogBean through a BlogListItemByTopicView, binding the blog together
 * with one shared OnBlogActionListener. A row view is created only when convertView is null;
 * otherwise the given view is rebound with the new blog.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogBean;
import com.mivaro.mobile.ebuy.cloud.weibo.widget.BlogListItemByTopicView;
import com.mivaro.mobile.ebuy.cloud.weibo.widget.OnBlogActionListener;

import java.util.List;

public class BlogTopicListAdapter extends BaseAdapter {
    private Context context;
    private List<BlogBean> blogs;
    private OnBlogActionListener listener;

    public BlogTopicListAdapter(Context context, List<BlogBean> blogs,
                                OnBlogActionListener listener) {
        this.context = context;
        this.blogs = blogs;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return blogs.size();
    }

    @Override
    public Object getItem(int position) {
        return blogs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BlogBean blog = blogs.get(position);
        // The recycled view is cast without a type check, so the list must hand back only views
        // this adapter created.
        if (convertView == null) {
            convertView = new BlogListItemByTopicView(context);
        }
        ((BlogListItemByTopicView) convertView).bindBlog(blog, listener);
        return convertView;
    }

}
