/*
 * Puts a tapped suggestion into the search box with the cursor at its end. It then searches with
 * the keyword's HTML markup stripped by Html.fromHtml.
 */
package com.mivaro.mobile.ebuy.cloud.ui.search;

import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.AdapterView;

import com.mivaro.mobile.ebuy.cloud.model.KeyWord;

import java.util.List;

class KeyWordItemClickListener implements AdapterView.OnItemClickListener {
    final SuggestHandler handler;
    
    private final List keyWordList;
    
    KeyWordItemClickListener(SuggestHandler handler, List param){
        this.handler = handler;
        keyWordList = param;
    }
    
    public void onItemClick(AdapterView<?> parent, View view, int index, long arg) {
        // The index points into the same list SuggestHandler gave the adapter, so the row and the
        // keyword line up.
        final KeyWord clickKeyWord = (KeyWord) keyWordList.get(index);
        handler.activity.searchInput.setText(clickKeyWord.getKeyname());
        handler.activity.searchInput.setSelection(clickKeyWord.getKeyname().length());
        final Spanned keyword = Html.fromHtml(clickKeyWord.getKeyname());
        handler.activity.doSearch(keyword.toString());        
    }
}
