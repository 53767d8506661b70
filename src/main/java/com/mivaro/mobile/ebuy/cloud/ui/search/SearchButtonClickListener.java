/*
 * Runs a search with the search box text, trimmed of surrounding whitespace.
 */
package com.mivaro.mobile.ebuy.cloud.ui.search;

import android.view.View;

class SearchButtonClickListener implements View.OnClickListener{
    final HomeMixSearchActivity activity;
    
    SearchButtonClickListener(HomeMixSearchActivity activity){
        this.activity = activity;
    }
    
    public void onClick(View view) {
        String keyword = activity.searchInput.getText().toString().trim();
        activity.doSearch(keyword);        
    }
}
