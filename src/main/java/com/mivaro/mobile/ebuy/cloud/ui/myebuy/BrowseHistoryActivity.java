/*
 * Lists the browse history once, in onCreate, as plain text rows in a simple list. It has no
 * refresh or click handling, so the list is only as current as the moment the screen opened.
 */
package com.mivaro.mobile.ebuy.cloud.ui.myebuy;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.SuningEBuyActivity;
import com.mivaro.mobile.ebuy.cloud.db.dao.search.BrowserDao;
import com.mivaro.mobile.ebuy.cloud.model.Product;

import java.util.ArrayList;
import java.util.List;

/**
 * 浏览历史: the products the product page recorded (not those reached by bar code), newest
 * first, each as its name and price; the empty text when there are none.
 */
public class BrowseHistoryActivity extends SuningEBuyActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browse_history);
        setPageTitle("浏览历史");
        initHeader(this);
        List<String> rows = new ArrayList<String>();
        // The "0" argument passed to the DAO selects which history is read; the order of the list
        // is the order the DAO returns.
        List<Product> products = BrowserDao.getInstance().getBrowserList("0");
        // A null answer is treated like an empty one, which leaves rows empty so the empty view
        // shows.
        if (products != null) {
            for (Product product : products) {
                // Each row is the name, two spaces, the full-width yen sign and the price, for
                // example "Kettle  ￥99".
                rows.add(product.getProductName() + "  \uffe5" + product.getSuningPrice());
            }
        }
        ListView list = (ListView) findViewById(R.id.browse_history_list);
        // ListView shows this view by itself whenever the adapter has no rows.
        list.setEmptyView(findViewById(R.id.browse_history_empty));
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
    }
}
