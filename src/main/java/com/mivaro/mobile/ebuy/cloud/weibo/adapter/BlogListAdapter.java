/*
 * Adapter that draws BlogBean rows in one of three modes held in a field: a mixed mode that picks
 * a view class from each blog's type, a plain item mode, and a choice mode. getView switches on
 * the mode and hands off to a bind helper. Each helper reuses convertView only when it is already
 * the right view class and otherwise builds a new one, so rows of different classes can be
 * recycled through the same list. setViewTypeAndRefresh changes the mode and notifies the list so
 * the visible rows are rebuilt.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogBean;
import com.mivaro.mobile.ebuy.cloud.weibo.widget.BlogListChoiceItemView;
import com.mivaro.mobile.ebuy.cloud.weibo.widget.BlogListItemView;
import com.mivaro.mobile.ebuy.cloud.weibo.widget.BlogListTopic;
import com.mivaro.mobile.ebuy.cloud.weibo.widget.BlogListUser;

import java.util.List;

public class BlogListAdapter extends BaseAdapter {
    private Context context;
    private List<BlogBean> blogs;
    /**
     * Starts in mixed mode; the mode constants are 0, 1 and 3, and any other value matches no case
     * in getView.
     */
    private int viewType = VIEW_TYPE_MIXED;
    private static final int VIEW_TYPE_MIXED = 0;
    private static final int VIEW_TYPE_ITEM = 1;
    private static final int VIEW_TYPE_CHOICE = 3;

    public BlogListAdapter(Context context, List<BlogBean> blogs) {
        this.context = context;
        this.blogs = blogs;
    }

    private View bindMixedView(View convertView, BlogBean blog) {
        View view = null;
        // Type "-1" gives BlogListItemView, "4" gives BlogListUser, and any other type, null
        // included, gives BlogListTopic.
        if ("-1".equals(blog.getType())) {
            // A recycled row of another class, such as a BlogListUser handed back for a type "-1"
            // blog, is replaced instead of being cast, which would throw.
            if (convertView == null || !(convertView instanceof BlogListItemView)) {
                convertView = new BlogListItemView(context);
            }
            ((BlogListItemView) convertView).bind(blog);
            view = convertView;
        } else if ("4".equals(blog.getType())) {
            if (convertView == null || !(convertView instanceof BlogListUser)) {
                convertView = new BlogListUser(context);
            }
            ((BlogListUser) convertView).bind(blog);
            view = convertView;
        } else {
            if (convertView == null || !(convertView instanceof BlogListTopic)) {
                convertView = new BlogListTopic(context);
            }
            ((BlogListTopic) convertView).bind(blog);
            view = convertView;
        }

        return view;
    }

    private View bindItemView(View convertView, BlogBean blog) {
        View view = null;
        if (convertView == null || !(convertView instanceof BlogListItemView)) {
            convertView = new BlogListItemView(context);
        }
        ((BlogListItemView) convertView).bind(blog);
        view = convertView;
        return view;
    }

    private View bindChoiceView(View convertView, BlogBean blog) {
        View view = null;
        if (convertView == null || !(convertView instanceof BlogListChoiceItemView)) {
            convertView = new BlogListChoiceItemView(context);
        }
        ((BlogListChoiceItemView) convertView).setData(blog);
        view = convertView;
        return view;
    }

    public void setViewTypeAndRefresh(int viewType) {
        setViewType(viewType);
        notifyDataSetChanged();
    }

    /**
     * Only stores the mode; visible rows keep their old layout until notifyDataSetChanged is
     * called, which setViewTypeAndRefresh does.
     */
    public void setViewType(int viewType) {
        this.viewType = viewType;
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
        // With a mode outside 0, 1 and 3 no case runs and the incoming convertView, which may be
        // null, is returned unchanged.
        switch (viewType) {
            case VIEW_TYPE_MIXED:
                convertView = bindMixedView(convertView, blog);
                break;

            case VIEW_TYPE_ITEM:
                convertView = bindItemView(convertView, blog);
                break;
            case VIEW_TYPE_CHOICE:
                convertView = bindChoiceView(convertView, blog);
                break;
        }
        return convertView;
    }

}
