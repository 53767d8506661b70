/*
 * Store-order variant of the order list. It reuses the parent's screen and paging but has its own
 * time-range button field, time-range strings and adapter. That adapter gets the fixed argument
 * "2" and no user id or status. Because onCreate calls these overrides, the parent's
 * timeRangeButton stays null here.
 */
package com.mivaro.mobile.ebuy.cloud.ui.myebuy.order;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;

import com.mivaro.mobile.ebuy.cloud.R;

/**
 * [店中店-订单列表Activity]
 *
 */
public class OrderStoreListActivity extends OrderListActivity {
    Button storeTimeRangeButton;

    @Override
    protected void initTimeRangeButton() {
        storeTimeRangeButton = (Button) findViewById(R.id.button_time_range);
        storeTimeRangeButton.setVisibility(View.VISIBLE);
        storeTimeRangeButton.setOnClickListener(new OrderStoreListRefreshClickListener(this));
    }

    @Override
    protected void showTimeRangeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.filter_time);
        String timeRanges = getString(R.string.order_list_time_range2);
        String[] mItems = timeRanges.split(",");
        builder.setItems(mItems, new OrderStoreListFilterListener(this));

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    protected void loadOrders() {
        // Relies on initTimeRangeButton having set storeTimeRangeButton first, which the parent's
        // onCreate order ensures.
        storeTimeRangeButton.setText("近一月");

        setPageTitle(R.string.order_type_complete2);

        // 加载店中店
        bindAdapter(new OrderStoreListAdapter(this, listView, "2", handler));
    }

}
