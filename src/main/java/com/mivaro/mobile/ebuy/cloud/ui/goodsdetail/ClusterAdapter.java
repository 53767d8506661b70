/*
 * Backs a grid of selectable clusters, where each cell shows a ClusterBean's name with a
 * background chosen by its checked state. setClusters keeps the caller's list by reference, so
 * later changes to that list, or clearClusters, act on the same object. Neither method calls
 * notifyDataSetChanged.
 */
package com.mivaro.mobile.ebuy.cloud.ui.goodsdetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.model.gooddetail.ClusterBean;

import java.util.List;

public class ClusterAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Null until setClusters is called; getCount and getItem read it without a check, so it must
     * be set before the adapter is attached.
     */
    private List<ClusterBean> clusters;

    public ClusterAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * Clears in place rather than dropping the reference, so the caller's list is emptied too; a
     * null list stays null.
     */
    public void clearClusters() {
        if (clusters != null && !clusters.isEmpty()) {
            clusters.clear();
        }
    }

    public void setClusters(List<ClusterBean> clusters) {
        this.clusters = clusters;
    }

    @Override
    public int getCount() {
        return clusters.size();
    }

    @Override
    public Object getItem(int position) {
        return clusters.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ClusterViewHolder holder;
        // A new cell caches its TextView in a ClusterViewHolder stored as the view tag, and
        // recycled cells reuse that holder.
        if (convertView == null) {
            holder = new ClusterViewHolder();
            convertView = inflater.inflate(R.layout.new_detail_cluster_selected_grid_cell, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.cluster_item_textview);
            convertView.setTag(holder);
        } else {
            holder = (ClusterViewHolder) convertView.getTag();
        }

        if (clusters != null && !clusters.isEmpty()) {
            ClusterBean cluster = clusters.get(position);
            holder.nameView.setText(cluster.getName());
            // Checked clusters get the non_focus drawable and unchecked ones get the focus
            // drawable.
            if (cluster.isChecked()) {
                holder.nameView.setBackgroundResource(R.drawable.new_detail_storage_item_non_focus);
            } else {
                holder.nameView.setBackgroundResource(R.drawable.new_detail_storage_item_focus);
            }
        }

        return convertView;
    }

}
