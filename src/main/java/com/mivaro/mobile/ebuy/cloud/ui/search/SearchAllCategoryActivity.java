/*
 * Shows the top level of the category tree that MixSearchActivitys keeps in its static
 * allCategories, read once in onCreate. A tap goes to onCategorySelected. It either hands the
 * children to SearchNextCategoryActivity through that class's static field and waits for request
 * 4611, or returns the tapped id at once. onActivityResult relays a chosen sub-category back as
 * this screen's own result.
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
 * The categories of the last search's goods; one with sub-categories opens the next level, one
 * without is handed back to the results as "parentId".
 */
public class SearchAllCategoryActivity extends SuningEBuyActivity {

    /**
     * The same list object as MixSearchActivitys.allCategories, not a copy; it must be filled
     * before this screen starts.
     */
    List<Map<String, JSONDataHolder>> categories;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_category_list);
        categories = MixSearchActivitys.allCategories;
        ListView list = (ListView) findViewById(R.id.category_list);
        list.setAdapter(new CategoryAdapter(this, this));
        list.setOnItemClickListener(new CategoryItemClickListener(this));
        findViewById(R.id.category_back).setOnClickListener(new CategoryBackClickListener(this));
        setPageTitle(R.string.category_title);
    }

    void onCategorySelected(int index) {
        Map<String, JSONDataHolder> category = categories.get(index);
        JSONDataHolder children = category.get("children");
        // A missing, null or empty "children" entry counts as a leaf and is returned directly.
        if (children != null && children.getList() != null && !children.getList().isEmpty()) {
            // Passed through a static field rather than the intent, so it must be set before
            // startActivityForResult.
            SearchNextCategoryActivity.categoryList = children.getList();
            startActivityForResult(new Intent(this, SearchNextCategoryActivity.class), 4611);
        } else {
            Intent intent = new Intent();
            // Every leaf map must hold an "id" entry, or getString is called on null here.
            intent.putExtra("parentId", category.get("id").getString());
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The next level's choice goes straight back to the results.
        if (requestCode == 4611 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }
}
