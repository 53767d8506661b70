/*
 * Lists store activities, each with a description and an image loaded by URL through a
 * CachedImageLoader the adapter creates. Rows reuse views by tag, and the image is requested on
 * every bind.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.ui.store.model.StoreActiveBean;
import com.mivaro.mobile.sdk.image.CachedImageLoader;

import java.util.List;

public class StoreActiveAdapter extends BaseAdapter {

    private Context context;
    private List<StoreActiveBean> activities;
    private CachedImageLoader imageLoader;

    public StoreActiveAdapter(Context context, List<StoreActiveBean> activities) {
        this.context = context;
        // Kept by reference. A null list makes getCount throw.
        this.activities = activities;
        // Each adapter instance creates its own loader.
        this.imageLoader = new CachedImageLoader(context);
    }

    @Override
    public int getCount() {
        return activities.size();
    }

    @Override
    public Object getItem(int position) {
        return activities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StoreActiveViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(2130903427, null);
            holder = new StoreActiveViewHolder();
            
            holder.iconView = (ImageView) convertView.findViewById(2131494957);
            holder.descView = (TextView) convertView.findViewById(2131494958);
            
            convertView.setTag(holder);
        } else {
            holder = (StoreActiveViewHolder) convertView.getTag();
        }
        
        holder.descView.setText(activities.get(position).getActDesc());

        // Runs on every bind, including recycled rows, so the icon view is given the current row's
        // URL.
        imageLoader.loadImage(holder.iconView, activities.get(position).getImgUrl(),false);
        return convertView;
    }

}
