/*
 * Editor-action hook for HomeMixSearchActivity's search box. It reads searchInput itself, not the
 * view passed in, and hands the trimmed text to doSearch.
 */
package com.mivaro.mobile.ebuy.cloud.ui.search;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * Starts a search for the trimmed input when the keyboard sends any of the listed actions.
 */
class HomeMixSearchEditorActionListener implements TextView.OnEditorActionListener{
    final HomeMixSearchActivity activity;
    
    HomeMixSearchEditorActionListener(HomeMixSearchActivity activity){
        this.activity = activity;
    }
    
    public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
        // UNSPECIFIED has the value 0, which a hardware Enter key also reports, so Enter searches
        // too. Input made only of spaces reaches doSearch as an empty string.
        if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED
                || actionId == EditorInfo.IME_ACTION_NONE
                || actionId == EditorInfo.IME_ACTION_GO
                || actionId == EditorInfo.IME_ACTION_SEARCH
                || actionId == EditorInfo.IME_ACTION_DONE) {
            String keyword = activity.searchInput.getText().toString().trim();
            activity.doSearch(keyword);
        }

        // Returns false, so the key event is not consumed and default IME handling still happens.
        return false;
    }    
}
