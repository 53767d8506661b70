/*
 * Shows a list of book subcategories for the category whose code and name arrive as intent extras.
 * After the layout is set, onCreate builds the list and its CategoryBookAdapter, and the adapter
 * also serves as the list's item click listener. Both options-menu callbacks return false, so no
 * options menu appears.
 */
package com.mivaro.mobile.ebuy.cloud.ui.search;

import android.content.Intent;
import android.os.Bundle;
import com.actionbarsherlock.view.Menu;
import android.widget.ListView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.SuningEBuyActivity;

/**
 * 二级图书目录
 * 
 */
public class CategoryBookCatalogActivity extends SuningEBuyActivity {
    private ListView listView;
    private CategoryBookAdapter adapter;

    private void initListView() {
        Intent intent = getIntent();
        String categoryCode = intent.getStringExtra("categoryCode");
        String categoryName = intent.getStringExtra("categoryName");

        // findViewById needs the layout to be inflated first, which is why onCreate calls this
        // method only after setContentView.
        listView = (ListView) findViewById(R.id.book_catalog_list_view);
        adapter = new CategoryBookAdapter(this, listView, categoryCode, categoryName);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cloud_category_book_catalog);
        setPageTitle(R.string.r_search_name);

        initListView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false here and in onPrepareOptionsMenu keeps the activity from showing an
        // options menu.
        return false;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return false;
    }

}
