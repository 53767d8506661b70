/*
 * Forwards a tapped category row's position to SearchAllCategoryActivity.onCategorySelected, which
 * resolves the entry itself.
 */
package com.mivaro.mobile.ebuy.cloud.ui.search;

import android.view.View;
import android.widget.AdapterView;

class CategoryItemClickListener implements AdapterView.OnItemClickListener {
    final SearchAllCategoryActivity activity;

    CategoryItemClickListener(SearchAllCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        activity.onCategorySelected(index);
    }
}
