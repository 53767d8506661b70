/*
 * Clears the search box, empties the suggestion adapter when one exists, and hides the suggestion
 * list, working directly on fields of HomeMixSearchActivity.
 */
package com.mivaro.mobile.ebuy.cloud.ui.search;

import android.view.View;

class ClearButtonClickListener implements View.OnClickListener {
    final HomeMixSearchActivity activity;

    ClearButtonClickListener(HomeMixSearchActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.searchInput.setText("");
        // The adapter is only created once suggestions arrive, so it can still be null here.
        if (activity.suggestAdapter != null) {
            activity.suggestAdapter.clear();
        }
        activity.suggestList.setVisibility(View.GONE);        
    }
}
