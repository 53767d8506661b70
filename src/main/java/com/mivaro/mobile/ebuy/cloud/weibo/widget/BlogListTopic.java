/*
 * Shows a titled grid of topics for one list entry. The adapter is built once over the topics
 * field, so bind replaces that list's contents in place and then notifies the adapter rather than
 * creating a new list. The title comes from the entry's type string, and item taps go to a
 * TopicItemClickListener that holds this view.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.weibo.adapter.TopicAdapter;
import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogBean;
import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogTopicBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题列表
 */
public class BlogListTopic extends LinearLayout {
    Context context;
    /**
     * Same list instance the adapter reads; it must be mutated, not reassigned, or the grid stops
     * seeing updates.
     */
    List<BlogTopicBean> topics = new ArrayList<BlogTopicBean>();
    private BlogListTopicHolder viewHolder;
    private TopicAdapter adapter;

    /**
     * 从代码中调用(Constructor)
     */
    public BlogListTopic(Context context) {
        super(context);
        setContext(context);
        initView();
    }

    /**
     * 从XML中调用(Constructor)
     */
    public BlogListTopic(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContext(context);
        initView();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        LayoutInflater.from(context).inflate(
                R.layout.layout_blog_list_topics, this, true);
        viewHolder = new BlogListTopicHolder(this);
        viewHolder.setTopicGrid((GridView) findViewById(R.id.blog_topic_grid));
        viewHolder.setTitleView((TextView) findViewById(R.id.blog_topic_title));
        adapter = new TopicAdapter(context, topics);
        viewHolder.getTopicGrid().setAdapter(adapter);
        viewHolder.getTopicGrid().setOnItemClickListener(
                new TopicItemClickListener(this));
    }

    private void setContext(Context context) {
        this.context = context;
    }

    public void bind(BlogBean blogBean) {
        // Types "1", "2" and "3" choose one of three title strings; any other type leaves the
        // previous title in place.
        if ("1".equals(blogBean.getType())) {
            viewHolder.getTitleView().setText(R.string.cargo_hot_topic);
        } else if ("2".equals(blogBean.getType())) {
            viewHolder.getTitleView().setText(R.string.cargo_hot_discussion);
        } else if ("3".equals(blogBean.getType())) {
            viewHolder.getTitleView().setText(R.string.cargo_all_star);
        }
        // Clearing and refilling keeps the adapter's list reference; the topic list from the bean
        // must not be null, or addAll throws NullPointerException.
        topics.clear();
        topics.addAll(blogBean.getmBlogTopicBeans());
        adapter.notifyDataSetChanged();
    }

}
