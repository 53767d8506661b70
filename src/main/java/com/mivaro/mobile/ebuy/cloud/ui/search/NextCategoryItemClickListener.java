/*
 * Passes the tapped row's position on to the activity's selectCategory.
 */
package com.mivaro.mobile.ebuy.cloud.ui.search;

import android.view.View;
import android.widget.AdapterView;

class NextCategoryItemClickListener implements AdapterView.OnItemClickListener {
    final SearchNextCategoryActivity activity;

    NextCategoryItemClickListener(SearchNextCategoryActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long arg3) {
        activity.selectCategory(position);
    }
}
