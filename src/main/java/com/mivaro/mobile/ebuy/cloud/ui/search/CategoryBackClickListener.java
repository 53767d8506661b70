/*
 * Closes the category picker with RESULT_CANCELED and an empty result intent, so the caller
 * receives no selection.
 */
package com.mivaro.mobile.ebuy.cloud.ui.search;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class CategoryBackClickListener implements View.OnClickListener {
    final SearchAllCategoryActivity activity;

    CategoryBackClickListener(SearchAllCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        activity.setResult(Activity.RESULT_CANCELED, intent);
        activity.finish();
    }
}
