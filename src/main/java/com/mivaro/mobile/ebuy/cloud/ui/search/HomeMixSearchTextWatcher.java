/*
 * TextWatcher for HomeMixSearchActivity's search box that acts only after each change. It reads
 * the whole trimmed text, toggles the activity's clearView and, for non-blank text, sends a
 * suggestion request built on the activity's searchHandler.
 */
package com.mivaro.mobile.ebuy.cloud.ui.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.processor.search.KeywordSuggestProcessor;

/**
 * Toggles the clear button and asks for suggestions whenever the trimmed input changes.
 */
class HomeMixSearchTextWatcher implements TextWatcher {
    final HomeMixSearchActivity activity;
    
    HomeMixSearchTextWatcher(HomeMixSearchActivity activity){
        this.activity = activity;
        
    }
    
    public void afterTextChanged(Editable s) {
        final String keyword = s.toString().trim();
        // Text made only of spaces counts as empty, so no request is sent for it.
        if ("".equals(keyword)) {
            activity.clearView.setVisibility(View.GONE);
        } else {
            activity.clearView.setVisibility(View.VISIBLE);
            // 获取关键词提示，为下拉框提供数据
            final KeywordSuggestProcessor searchManager = new KeywordSuggestProcessor(activity.searchHandler);
            searchManager.requestSuggestions(
                    keyword,
                    "electric");
        }        
    }

    /**
     * Only afterTextChanged does any work; the other two callbacks are empty.
     */
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        
        
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        
        
    }
}
