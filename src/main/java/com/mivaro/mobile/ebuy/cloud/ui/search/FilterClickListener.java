/*
 * Handles clicks from the filter screen's buttons, dispatched by view id. The two toggles flip a
 * state string between "-1" and "1" and swap the matching background. Close returns
 * RESULT_CANCELED. Confirm returns the filter string from buildFilterString plus both state
 * strings as extras, then finishes the activity.
 */
package com.mivaro.mobile.ebuy.cloud.ui.search;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.R;

/**
 * 筛选条件页执行搜索事件侦听器。
 * 
 * 
 */
class FilterClickListener implements View.OnClickListener {
    final CategoryFilterActivity activity;

    FilterClickListener(CategoryFilterActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // Ids not listed here are ignored.
        switch (view.getId()) {
        case R.id.product_state:
            // "-1" is the off state. Any other value, null included, counts as on, so the next
            // click turns it off.
            if ("-1".equals(activity.productState)) {
                activity.productState = "1";
                activity.productStateView.setBackgroundResource(R.drawable.product_state_on);
            } else {
                activity.productState = "-1";
                activity.productStateView.setBackgroundResource(R.drawable.product_state_off);
            }
            break;
        case R.id.supplier_state:
            if ("-1".equals(activity.supplierState)) {
                activity.supplierState = "1";
                activity.supplierStateView.setBackgroundResource(R.drawable.product_state_on);
            } else {
                activity.supplierState = "-1";
                activity.supplierStateView.setBackgroundResource(R.drawable.product_state_off);
            }
            break;
            
        case R.id.close_button:
            final Intent cancelData = new Intent();
            activity.setResult(Activity.RESULT_CANCELED, cancelData);
            activity.finish();
            break;
        case R.id.confirm_button:
            // The state extras carry whatever "1" or "-1" value the toggles were left at when
            // confirm was pressed.
            final String paramter = activity.buildFilterString();
            final Intent okData = new Intent();
            okData.putExtra("paramter", paramter);
            okData.putExtra("productState", activity.productState);
            okData.putExtra("supplierState", activity.supplierState);
            activity.setResult(Activity.RESULT_OK, okData);
            activity.finish();
            break;
        }
    }
}
