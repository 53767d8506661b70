/*
 * Lists categories by name in a ListView and returns the tapped category's code to the screen that
 * opened this one. The list starts empty. The constructor attaches an empty-state view to the
 * list's parent, but only if the list has none yet, so the ListView shows it while getCount is
 * zero. A tap puts the code under "categoryCode" in the result Intent, sets RESULT_OK and finishes
 * the activity.
 */
package com.mivaro.mobile.ebuy.cloud.ui.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.model.Category;

import java.util.ArrayList;
import java.util.List;

/**
 * 品类列表适配器
 * 
 */
public class CategoryBookAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

    private CategoryBookCatalogActivity activity;
    private LayoutInflater inflater;
    private List<Category> categories;
    private View emptyView;
    private Handler handler = new Handler();

    /**
     * The ListView must already sit inside a ViewGroup parent, or the cast fails. If the list
     * already has an empty view, the one inflated here is never attached.
     */
    public CategoryBookAdapter(CategoryBookCatalogActivity context, ListView listView,
            String parentCategoryCode, String parentCategoryName) {
        CategoryBookAdapter.this.activity = context;
        inflater = LayoutInflater.from(CategoryBookAdapter.this.activity);
        categories = new ArrayList<Category>();
        // 当列表为空时，显示这个视图
        emptyView = inflater.inflate(R.layout.default_empty, null);
        if (listView.getEmptyView() == null) {
            ((ViewGroup) (listView.getParent())).addView(emptyView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            listView.setEmptyView(emptyView);
        }
    }

    public int getCount() {
        return categories.size();
    }

    public Object getItem(int index) {
        return categories.get(index);
    }

    public long getItemId(int id) {
        return id;
    }

    /**
     * Inflates a new row on every call and ignores the recycled view. Returns null for an index
     * outside 0..size-1.
     */
    public View getView(int index, View view, ViewGroup parent) {
        view = inflater.inflate(R.layout.second_category_list_item_1, null);
        final TextView nameView = (TextView) view.findViewById(R.id.second_category_name);
        final int listSize = categories.size();
        if (index >= 0 && index < listSize) {
            final Category category = (Category) getItem(index);
            nameView.setText(category.getCategoryName());
        } else {
            return null;
        }

        return view;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final Intent data = new Intent();
        // The position indexes categories directly, so it must match the order the adapter shows.
        data.putExtra("categoryCode", ((Category) getItem(position)).getCategoryCode());
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
