/*
 * Shows one catalog's first-level categories with their second-level children, picking catalog
 * 22001, 14655 or 14656 from the "type" extra. Data comes from the local database. When there are
 * no first-level rows, a CategoryLoader is started with the handler and a title string.
 * buildSecondCategories pairs each parent with its children in maps keyed "first" and "second",
 * which is the shape the adapter receives. refreshData is package-visible and rereads the
 * database.
 */
package com.mivaro.mobile.ebuy.cloud.ui.category;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.SuningEBuyActivity;
import com.mivaro.mobile.ebuy.cloud.model.Categorys;
import com.mivaro.mobile.ebuy.cloud.category.CategoryLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RedBabyCategoryActivity extends SuningEBuyActivity {
    private List<Categorys> categories;

    private String catalogId;
    TextView emptyView;
    ListView listView;
    private RedBabyCategoryAdapter adapter;
    private final Handler handler = new RedBabyHandler(this);
    private String title;

    /**
     * A parent with no children is dropped, so 5 parents of which 2 have children give 2 entries.
     * If none remain, the empty view is shown. Each parent costs one database query.
     */
    private void buildSecondCategories() {
        List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
        int size = categories.size();
        for (int i = 0; i < size; i++) {
            Map<String, Object> e = new HashMap<String, Object>();
            Categorys category = categories.get(i);
            List<Categorys> secondCategories = CategoryDao.getInstance()
                    .querySecondCategories(category.getCategoryCode(), catalogId);
            if (secondCategories != null && !secondCategories.isEmpty()) {
                e.put("first", category);
                e.put("second", secondCategories);
                result.add(e);
            }
        }
        if (!result.isEmpty()) {
            // A new adapter replaces any earlier one each time this runs.
            adapter = new RedBabyCategoryAdapter(this, listView, result);
            listView.setAdapter(adapter);
        } else {
            this.emptyView.setVisibility(View.VISIBLE);
            this.listView.setVisibility(View.GONE);
        }
    }

    private void initFromIntent() {
        String type = getIntent().getStringExtra("type");
        // Any type other than "book" or "redbaby", including a missing extra, falls through to
        // catalog 14656. catalogId and title must be set before loadData runs.
        if ("book".equals(type)) {
            setPageTitle(R.string.cloud);
            setPageName("展示-二级分类-" + getString(R.string.cloud));
            catalogId = "22001";
            title = getResources().getString(R.string.category_book_name);
        } else if ("redbaby".equals(type)) {
            setPageTitle(R.string.red_baby_name);
            setPageName("展示-二级分类-" + getString(R.string.red_baby_name));
            catalogId = "14655";
            title = getResources().getString(R.string.category_red_baby_name);
        } else {
            setPageTitle(R.string.white_goods);
            setPageName("展示-二级分类-" + getString(R.string.white_goods));
            catalogId = "14656";
            title = getResources().getString(R.string.category_home_aplance);
        }
        showLoadingOverlay();
        loadData();
    }

    private void bindViews() {
        emptyView = (TextView) findViewById(R.id.menu_empty);
        listView = (ListView) findViewById(R.id.menu_list);
    }

    private void loadData() {
        categories = CategoryDao.getInstance().queryCategories(catalogId);
        if (categories != null && !categories.isEmpty()) {
            buildSecondCategories();
            // The overlay is hidden here only on the local-data path; the network path leaves it
            // showing.
            hideLoadingOverlay();
        } else {
            // The network load receives the title string rather than catalogId.
            parseWithParams(new CategoryLoader(handler, title), new String[0]);
        }
    }

    /**
     * 重新读取本地分类并刷新列表
     */
    final void refreshData() {
        // Unlike loadData, an empty result shows the empty view instead of loading again, and the
        // overlay is hidden either way.
        categories = CategoryDao.getInstance().queryCategories(catalogId);
        if (categories != null && !categories.isEmpty()) {
            buildSecondCategories();
        } else {
            this.emptyView.setVisibility(View.VISIBLE);
            this.listView.setVisibility(View.GONE);
        }
        hideLoadingOverlay();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.red_baby_category);
        // Views must be bound before initFromIntent, because building the list writes to listView
        // and emptyView.
        bindViews();
        initHeader(this);
        initFromIntent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.clearCache();
        }
    }

}
