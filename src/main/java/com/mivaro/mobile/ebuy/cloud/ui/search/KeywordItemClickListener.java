/*
 * Runs a search for the tapped keyword in SearchActivity, reading the entry by row index from the
 * list given at construction. The search box shows the raw keyword with the cursor at its end,
 * while the search itself uses the HTML-stripped text.
 */
package com.mivaro.mobile.ebuy.cloud.ui.search;

import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.AdapterView;

import com.mivaro.mobile.ebuy.cloud.model.KeyWord;

import java.util.List;

class KeywordItemClickListener implements AdapterView.OnItemClickListener {
    final SearchActivity activity;
    private final List keywords;

    KeywordItemClickListener(SearchActivity activity, List keywords) {
        this.activity = activity;
        this.keywords = keywords;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        // The index is used directly, so this list must be in the same order as the adapter's
        // rows.
        KeyWord word = (KeyWord) keywords.get(index);
        activity.searchEdit.setText(word.getKeyname());
        activity.searchEdit.setSelection(word.getKeyname().length());
        Spanned spanned = Html.fromHtml(word.getKeyname());
        activity.search(spanned.toString());
    }
}
