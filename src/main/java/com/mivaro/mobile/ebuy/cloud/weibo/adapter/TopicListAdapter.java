/*
 * Adapter for topic results in which each BlogTopicBean becomes one of two row layouts. A topic
 * with an id shows its title and category name. A topic with an empty id is offered as a new tag,
 * showing its title after a fixed prefix in the category text. Rows are inflated fresh on every
 * call and convertView is not reused.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogTopicBean;

import java.util.List;

public class TopicListAdapter extends BaseAdapter {
    private Context context;
    private List<BlogTopicBean> topics;

    public TopicListAdapter(Context context, List<BlogTopicBean> topics) {
        this.context = context;
        this.topics = topics;
    }

    @Override
    public int getCount() {
        return topics.size();
    }

    @Override
    public Object getItem(int position) {
        return topics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The holder is made for each call and never set as a tag, so it lives only for this bind.
        TopicViewHolder holder = new TopicViewHolder(this);
        BlogTopicBean topic = topics.get(position);
        View view = null;
        // a topic without id is a new tag to be created
        if (TextUtils.isEmpty(topic.getId())) {
            view = LayoutInflater.from(context).inflate(
                    2130903584, null);
            holder.setCategory((TextView) view.findViewById(R.id.tv_category));
            holder.getCategory().setText("创建新标签: " + topic.getTopicTitle());
        } else {
            view = LayoutInflater.from(context).inflate(
                    2130903586, null);
            // Only this layout sets the title view; in the new-tag branch getTitle stays null.
            holder.setTitle((TextView) view.findViewById(R.id.tv_title));
            holder.setCategory((TextView) view.findViewById(R.id.tv_category));
            holder.getTitle().setText(topic.getTopicTitle());
            holder.getCategory().setText(topic.getTopicCategoryName());
        }
        return view;
    }

}
