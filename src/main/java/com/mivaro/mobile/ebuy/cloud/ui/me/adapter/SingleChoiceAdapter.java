/*
 * Shows string choices, each with a mark image. A row gets the marked image when its position is a
 * key in checkedPositions. The constructor marks selectedPosition. checkedPositions is public, so
 * outside code can change which rows are marked, then redraw.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SingleChoiceAdapter extends BaseAdapter {

    private Context context;
    private List<String> items;
    /**
     * Kept as a field but overwritten on each getView, so it is meaningful only within one call.
     */
    private ChoiceViewHolder holder;
    private int selectedPosition;
    
    /**
     * Field initializers run before the constructor body, so this is always true there and
     * selectedPosition is always put.
     */
    private boolean firstLoad = true;
    
    /**
     * Only whether a key is present matters: a key mapped to false still gets the marked image,
     * because getView tests for null. A row is unmarked only by removing its key.
     */
    public Map<Integer, Boolean> checkedPositions = new HashMap<Integer, Boolean>();
    
    public SingleChoiceAdapter(Context context, int selectedPosition, List<String> items) {
        this.context = context;
        this.selectedPosition = selectedPosition;
        if (firstLoad) {
            this.firstLoad = false;
            this.checkedPositions.put(selectedPosition, true);
        }
        this.items = items;
    }
    
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(2130903401, null);
            holder = new ChoiceViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChoiceViewHolder) convertView.getTag();
        }
        // e.g. with selectedPosition 2 and no other keys, row 2 gets the second resource and every
        // other row the first.
        holder.markView.setBackgroundResource(checkedPositions.get(position) == null ? 2130838755 : 2130838301);
        holder.labelView.setText(items.get(position));
        return convertView;
    }

}
