/*
 * Toggles the search history panel on a click, but only while the mask view is not visible, at
 * least one history entry exists and activity.keyword is non-empty.
 */
package com.mivaro.mobile.ebuy.cloud.ui.search;

import android.text.TextUtils;
import android.view.View;

class SuggestionToggleListener implements View.OnClickListener {
    final ProductSearchListActivity activity;

    SuggestionToggleListener(ProductSearchListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.maskView.getVisibility() == View.VISIBLE || activity.historyData.size() <= 0
                || TextUtils.isEmpty(activity.keyword)) {
            return;
        }

        if (activity.historyPanel.getVisibility() == View.VISIBLE) {
            activity.historyPanel.setVisibility(View.GONE);
        } else if (activity.historyPanel.getVisibility() == View.GONE) {
            activity.historyPanel.setVisibility(View.VISIBLE);
        }
    }
}
