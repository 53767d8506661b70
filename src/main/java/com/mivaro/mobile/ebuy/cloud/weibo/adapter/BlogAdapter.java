/*
 * List adapter that shows each BlogBean as a BlogDraft view and gives every row the same
 * OnBlogClickListener. The list and listener are the references passed to the constructor, so
 * edits to the caller's list appear once the adapter is notified.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogBean;
import com.mivaro.mobile.ebuy.cloud.weibo.widget.BlogDraft;
import com.mivaro.mobile.ebuy.cloud.weibo.widget.OnBlogClickListener;

import java.util.List;

public class BlogAdapter extends BaseAdapter {
    private Context context;
    private List<BlogBean> blogs;
    private OnBlogClickListener listener;

    public BlogAdapter(Context context, List<BlogBean> blogs,
                       OnBlogClickListener listener) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new BlogDraft is built on every call and convertView is not reused, so no row state
        // carries over from a recycled view.
        BlogDraft blogDraft = new BlogDraft(context);
        BlogBean blog = blogs.get(position);
        blogDraft.setData(blog);
        blogDraft.setListener(listener);
        return blogDraft;
    }

}
