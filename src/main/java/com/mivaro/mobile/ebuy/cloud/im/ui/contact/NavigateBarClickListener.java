/*
 * Finishes the search result activity on any click of the view this listener is set on.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.contact;

import android.view.View;

class NavigateBarClickListener implements View.OnClickListener {
    final SearchResultActivity activity;

    NavigateBarClickListener(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
