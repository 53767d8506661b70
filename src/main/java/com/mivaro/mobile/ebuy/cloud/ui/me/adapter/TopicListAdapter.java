/*
 * Lists blog topic titles from a list kept by reference. getView ignores convertView and inflates
 * a new row every time, then shows the title and hides the subtitle.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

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
        // Every item reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new holder is made on each call and never stored as a tag, so it lasts only for this
        // call.
        TopicViewHolder holder = new TopicViewHolder(this);
        
        BlogTopicBean bean = topics.get(position);
        
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated on every call whatever convertView holds, so no row view is reused.
        View view = inflater.inflate(2130903586, null);
        
        holder.titleView = (TextView) view.findViewById(2131495494);
        holder.subtitleView = (TextView) view.findViewById(2131495495);
        holder.subtitleView.setVisibility(View.GONE);
        holder.titleView.setText(bean.getTopicTitle());
        return view;
    }

}
