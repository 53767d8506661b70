/*
 * Lists feedback types, each with a check mark shown when the bean's isCheck() is true. The list
 * passed in is kept by reference, so changes to it, such as check flags, appear after
 * notifyDataSetChanged. A null list is replaced with an empty one.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.ui.me.model.FeedBackBean;

import java.util.ArrayList;
import java.util.List;

public class FeedBackAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<FeedBackBean> feedBacks;
    
    public FeedBackAdapter(Context context, List<FeedBackBean> feedBacks) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        
        // Replacing null with an empty list makes getCount return 0 instead of throwing.
        if (feedBacks == null) {
            this.feedBacks = new ArrayList<FeedBackBean>();
        } else {
            this.feedBacks = feedBacks;
        }
    }
    
    @Override
    public int getCount() {
        return feedBacks.size();
    }

    @Override
    public Object getItem(int position) {
        return feedBacks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FeedBackViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(2130903306, null);
            holder = new FeedBackViewHolder(this);
            
            holder.typeView = (TextView) convertView.findViewById(2131494569);
            holder.checkView = (ImageView) convertView.findViewById(2131494570);
            
            convertView.setTag(holder);
        } else {
            holder = (FeedBackViewHolder) convertView.getTag();
        }
        
        // Read by position from the shared list on every bind, so it reflects the bean's current
        // check state.
        FeedBackBean bean = feedBacks.get(position);
        holder.typeView.setText(bean.getType());
        
        // Both branches set visibility, because a recycled row may still show the mark of its
        // previous item.
        if (bean.isCheck()) {
            holder.checkView.setVisibility(View.VISIBLE);
        } else {
            holder.checkView.setVisibility(View.GONE);
        }
        
        return convertView;
    }
}
