/*
 * Reacts to each finished edit of SearchActivity's search box. Blank or whitespace-only text hides
 * the clear button and suggestions and shows the hot words. Any other text shows the clear button
 * and starts a suggestion request for the trimmed text, whose results go to activity.handler.
 */
package com.mivaro.mobile.ebuy.cloud.ui.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.processor.search.KeywordSuggestProcessor;

class SearchTextWatcher implements TextWatcher {
    final SearchActivity activity;

    SearchTextWatcher(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String keyword = s.toString().trim();
        if ("".equals(keyword)) {
            activity.clearButton.setVisibility(View.GONE);
            activity.suggestionList.setVisibility(View.GONE);
            activity.hotWordList.setVisibility(View.VISIBLE);
        } else {
            activity.clearButton.setVisibility(View.VISIBLE);
            // A new processor and request are made on every change, so typing "tv" sends requests
            // for "t" and then "tv".
            new KeywordSuggestProcessor(activity.handler).requestSuggestions(keyword, "electric");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
