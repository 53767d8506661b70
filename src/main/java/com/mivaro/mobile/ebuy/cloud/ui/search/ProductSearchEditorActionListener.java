/*
 * Runs ProductSearchListActivity.doSearch with the trimmed search box text, stored first as
 * activity.keyword, when the keyboard sends one of five editor actions; other actions are ignored.
 */
package com.mivaro.mobile.ebuy.cloud.ui.search;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class ProductSearchEditorActionListener implements TextView.OnEditorActionListener {
    final ProductSearchListActivity activity;

    ProductSearchEditorActionListener(ProductSearchListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        switch (actionId) {
            // IME_ACTION_UNSPECIFIED has the same value, 0, as IME_NULL, which the Enter key
            // reports, so Enter starts a search too.
            case EditorInfo.IME_ACTION_UNSPECIFIED:
            case EditorInfo.IME_ACTION_NONE:
            case EditorInfo.IME_ACTION_GO:
            case EditorInfo.IME_ACTION_SEARCH:
            case EditorInfo.IME_ACTION_DONE:
                activity.keyword = activity.keywordEdit.getText().toString().trim();
                activity.doSearch(activity.keyword);
                break;
            default:
                break;
        }
        // Returning false leaves the action unconsumed, so the editor's own handling of it still
        // runs.
        return false;
    }
}
