/*
 * Adapter that shows each BlogTopicBean's title in a text view. Every call inflates a new row and
 * ignores convertView, and getItemId returns 0 for all positions.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogTopicBean;

import java.util.List;

public class TopicAdapter extends BaseAdapter {
    private Context context;
    private List<BlogTopicBean> topics;

    public TopicAdapter(Context context, List<BlogTopicBean> topics) {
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
        // Inflating with a null parent means the row root's layout parameters are not applied
        // against the list.
        View view = LayoutInflater.from(context).inflate(2130903585,
                null);
        TextView textView = (TextView) view.findViewById(R.id.tv_topic);

        textView.setText(topics.get(position).getTopicTitle());
        return view;
    }

}
