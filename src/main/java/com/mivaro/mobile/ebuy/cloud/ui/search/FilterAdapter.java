/*
 * Shows one row per filter field: the field's description, a full-width colon, then the chosen
 * value, or "全部" when nothing is chosen. The chosen descriptions are read from the static
 * CategoryFilterActivity.selectedDescs map. After a choice changes, notifyDataSetChanged must be
 * called before the rows show it. Rows are recycled through a FilterViewHolder tagged on each
 * view.
 */
package com.mivaro.mobile.ebuy.cloud.ui.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser;

import java.util.List;
import java.util.Map;

/**
 * 筛选项列表适配器
 * 
 */
class FilterAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private List<Map<String, DefaultJSONParser.JSONDataHolder>> filters;

    public FilterAdapter(Context context, List<Map<String, DefaultJSONParser.JSONDataHolder>> filters) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.filters = filters;
    }

    public int getCount() {
        return filters.size();
    }

    public Object getItem(int position) {
        // Returns the position itself, not the filter map.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup parent) {
        FilterViewHolder holder = null;

        if (view == null) {
            view = inflater.inflate(R.layout.filter_list_item, null);
            holder = new FilterViewHolder();
            holder.nameView = (TextView) view.findViewById(R.id.cd_filter_itemname);
            holder.valueView = (TextView) view.findViewById(R.id.cd_filter_itemvalue);
            view.setTag(holder);
        } else {
            holder = (FilterViewHolder) view.getTag();
        }

        final int count = filters.size();
        // Positions past the end wrap around the list. For example, with 3 filters, position 4
        // becomes 1. FilterItemClickListener applies the same wrap, so a tap matches the row
        // shown.
        if (position > 0) {
            position = position % count;
        }
        final String fieldNameDesc = filters.get(position).get("fieldNameDesc").getString();
        final StringBuilder nameBuilder = new StringBuilder(String.valueOf(fieldNameDesc));
        nameBuilder.append("：");
        holder.nameView.setText(nameBuilder.toString());
        String chosenValue = CategoryFilterActivity.selectedDescs.get(fieldNameDesc);
        // A missing entry means no choice has been made for this field, and it shows as "全部".
        chosenValue = chosenValue == null ? "全部" : chosenValue;
        holder.valueView.setText(chosenValue);
        // An actual choice is drawn in opaque red and "全部" in opaque black. The colour is reset
        // both ways because recycled rows keep their old colour.
        if (!chosenValue.equals("全部")) {
            holder.valueView.setTextColor(0xFFFF0000);
        } else {
            holder.valueView.setTextColor(0xFF000000);
        }
        return view;
    }

}
