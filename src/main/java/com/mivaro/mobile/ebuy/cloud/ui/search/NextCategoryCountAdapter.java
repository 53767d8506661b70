/*
 * Shows each entry of the static SearchNextCategoryActivity.categoryList as its name followed by
 * its product count in brackets. For example, a name of Shoes with 12 products reads "Shoes(12)".
 * getCount reads the static list on every call, so changes to it appear once the list is notified.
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

import java.util.Map;

/**
 * 品类列表带品类数量的适配器
 * 
 */
class NextCategoryCountAdapter extends BaseAdapter {
    final SearchNextCategoryActivity activity;

    private LayoutInflater inflater;

    public NextCategoryCountAdapter(SearchNextCategoryActivity activity, Context context) {
        this.activity = activity;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return SearchNextCategoryActivity.categoryList.size();
    }

    public Object getItem(int position) {
        // Returns the position itself, not the category map.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a fresh row on every call and ignores convertView.
        final View view = inflater.inflate(R.layout.second_category_list_item_1, null);
        final TextView categoryName = (TextView) view.findViewById(R.id.second_category_name);
        final Map<String, DefaultJSONParser.JSONDataHolder> category = SearchNextCategoryActivity.categoryList
                .get(position);
        final String name = category.get("name").getString();
        // Each entry must hold both "name" and "productCount"; the count is read as an int.
        final int productCount = category.get("productCount").getInt();
        final StringBuffer text = new StringBuffer();
        text.append(name).append("(").append(productCount).append(")");
        categoryName.setText(text.toString());
        return view;
    }
}
