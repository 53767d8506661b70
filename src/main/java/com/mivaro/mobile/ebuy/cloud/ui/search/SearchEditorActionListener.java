/*
 * Starts SearchActivity.search with the trimmed search box text when the keyboard sends one of
 * five editor actions, including UNSPECIFIED, the value the Enter key reports; other actions are
 * ignored.
 */
package com.mivaro.mobile.ebuy.cloud.ui.search;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final SearchActivity activity;

    SearchEditorActionListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_UNSPECIFIED:
            case EditorInfo.IME_ACTION_NONE:
            case EditorInfo.IME_ACTION_GO:
            case EditorInfo.IME_ACTION_SEARCH:
            case EditorInfo.IME_ACTION_DONE:
                String keyword = activity.searchEdit.getText().toString().trim();
                activity.search(keyword);
                break;
            default:
                break;
        }
        // Returning false lets the editor's own handling of the action run as well.
        return false;
    }
}
