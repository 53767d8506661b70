/*
 * Searches for the tapped history keyword, putting it in the search box first.
 */
package com.mivaro.mobile.ebuy.cloud.ui.search;

import android.view.View;
import android.widget.AdapterView;

class SuggestionItemClickListener implements AdapterView.OnItemClickListener {
    final ProductSearchListActivity activity;

    SuggestionItemClickListener(ProductSearchListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        // The index is used directly on historyKeywords, so that list must match the row order of
        // the list this listener is attached to.
        String keyword = activity.historyKeywords.get(index);
        activity.keywordEdit.setText(keyword);
        activity.doSearch(keyword);
    }
}
