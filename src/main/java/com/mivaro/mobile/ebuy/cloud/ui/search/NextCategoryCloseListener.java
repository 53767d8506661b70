/*
 * Closes the next-category screen and returns RESULT_CANCELED with an empty Intent to the screen
 * that started it.
 */
package com.mivaro.mobile.ebuy.cloud.ui.search;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class NextCategoryCloseListener implements View.OnClickListener {
    final SearchNextCategoryActivity activity;
    
    NextCategoryCloseListener(SearchNextCategoryActivity activity) {
        this.activity = activity;
    }
    
    public void onClick(View view) {
        final Intent backintent = new Intent();
        activity.setResult(Activity.RESULT_CANCELED, backintent);
        activity.finish();        
    }
}
