/*
 * Lists the categories held by SearchAllCategoryActivity, one row per entry, each row showing the
 * entry's name and product count. Each entry is a map of parsed JSON values keyed by field name.
 * The adapter keeps no data of its own: counts and rows are read from activity.categories at call
 * time, so changes to that list show once the list view is refreshed.
 */
package com.mivaro.mobile.ebuy.cloud.ui.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser;

import java.util.Map;

class CategoryAdapter extends BaseAdapter {
    final SearchAllCategoryActivity activity;
    private LayoutInflater inflater;

    public CategoryAdapter(SearchAllCategoryActivity activity, Context context) {
        super();
        this.activity = activity;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return activity.categories.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the category map, so callers must look the entry
        // up in activity.categories by index.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so rows are never
        // recycled.
        View itemView = inflater.inflate(2130903530, null);
        TextView nameView = (TextView) itemView.findViewById(2131495349);
        String name = ((DefaultJSONParser.JSONDataHolder) ((Map) activity.categories.get(position)).get("name")).getString();
        int count = ((DefaultJSONParser.JSONDataHolder) ((Map) activity.categories.get(position)).get("productCount")).getInt();
        // A category with name "Phones" and productCount 12 shows as "Phones(12)".
        nameView.setText(name + "(" + count + ")");
        return itemView;
    }
}
