/*
 * Lists the sub-categories that SearchAllCategoryActivity places in the static categoryList before
 * it starts this screen for a result. A tap reaches selectCategory, which returns the entry's "id"
 * as "parentId" and closes; the caller passes that intent on unchanged.
 */
package com.mivaro.mobile.ebuy.cloud.ui.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.SuningEBuyActivity;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser.JSONDataHolder;

import java.util.List;
import java.util.Map;

/**
 * The sub-categories of the category chosen on the all-category list; the one tapped is handed
 * back as "parentId".
 */
public class SearchNextCategoryActivity extends SuningEBuyActivity {

    /**
     * Shared static input, set by the caller before each start and read at tap time, so it must
     * not change while this screen is open.
     */
    static List<Map<String, JSONDataHolder>> categoryList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_category_list);
        ListView list = (ListView) findViewById(R.id.category_list);
        list.setAdapter(new NextCategoryCountAdapter(this, this));
        list.setOnItemClickListener(new NextCategoryItemClickListener(this));
        findViewById(R.id.category_back).setOnClickListener(new NextCategoryCloseListener(this));
        setPageTitle(R.string.category_title);
    }

    void selectCategory(int position) {
        Intent intent = new Intent();
        // position indexes categoryList directly, so the list must show its entries in the same
        // order.
        intent.putExtra("parentId", categoryList.get(position).get("id").getString());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
