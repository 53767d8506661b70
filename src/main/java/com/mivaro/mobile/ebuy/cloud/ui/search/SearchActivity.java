/*
 * Runs the search tab. onCreate wires the field, buttons and lists, then starts HotWordsLoader
 * with handler while a loading overlay shows. The search button and searchKeyword both end in
 * search, which falls back to the hint, records the word through CategoryDao and opens
 * MixSearchActivitys with "keyword". showSuggestions swaps the hot word list for a suggestion
 * list.
 */
package com.mivaro.mobile.ebuy.cloud.ui.search;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.SuningEBuyActivity;
import com.mivaro.mobile.ebuy.cloud.home.HotWordsLoader;
import com.mivaro.mobile.ebuy.cloud.ui.category.CategoryDao;
import com.mivaro.mobile.ebuy.cloud.ui.home.adapter.KeywordAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The search tab: a keyword field with suggestions as the user types, the hot words under it, and
 * the results screen for the word searched.
 */
public class SearchActivity extends SuningEBuyActivity implements View.OnClickListener {

    EditText searchEdit;
    View clearButton;
    ListView hotWordList;
    ListView suggestionList;
    final ArrayList<String> hotWords = new ArrayList<String>();
    KeywordAdapter hotWordAdapter;
    /**
     * This package's KeywordAdapter, named in full because the home adapter with the same simple
     * name is imported for hotWordAdapter.
     */
    com.mivaro.mobile.ebuy.cloud.ui.search.KeywordAdapter suggestionAdapter;
    /**
     * Made with the activity, so it handles HotWordsLoader's results on the main thread.
     */
    final Handler handler = new HotWordHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_main);
        searchEdit = (EditText) findViewById(R.id.search_input);
        clearButton = findViewById(R.id.search_clear);
        hotWordList = (ListView) findViewById(R.id.hot_word_list);
        suggestionList = (ListView) findViewById(R.id.suggest_list);
        findViewById(R.id.search_btn).setOnClickListener(this);
        clearButton.setOnClickListener(this);
        clearButton.setVisibility(View.GONE);
        suggestionList.setVisibility(View.GONE);
        // A hot word handed on by the caller is offered as the hint and searched on an empty field.
        String keyword = getIntent().getStringExtra("keyword");
        if (keyword != null) {
            searchEdit.setHint(keyword);
        }
        searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        setPageName("搜索-搜索首页");
        showLoadingOverlay();
        new HotWordsLoader(handler).fetchHotWords();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.search_clear) {
            searchEdit.setText("");
        } else if (v.getId() == R.id.search_btn) {
            // Trimmed so that a field of spaces counts as empty and falls through to the hint.
            search(searchEdit.getText().toString().trim());
        }
    }

    /**
     * Searches the word: saved to the history, then the results screen opens for it. An empty
     * field searches the hint, and without one only the message shows.
     */
    void search(String keyword) {
        // For example, an empty field with the hint "phone" from the caller searches and saves
        // "phone"; an empty field with no hint shows only the toast.
        if (TextUtils.isEmpty(keyword) && searchEdit.getHint() != null) {
            keyword = searchEdit.getHint().toString();
        }
        if (TextUtils.isEmpty(keyword)) {
            showToastRes(R.string.search_keyword_empty);
            return;
        }
        // Saved before the results open, so the history already holds the word when the user comes
        // back.
        CategoryDao.saveSearchHistory(keyword);
        Intent intent = new Intent(this, MixSearchActivitys.class);
        intent.putExtra("keyword", keyword);
        startActivity(intent);
    }

    /**
     * A tapped hot word goes into the field and is searched.
     */
    public void searchKeyword(String keyword) {
        searchEdit.setText(keyword);
        // Puts the cursor after the inserted text; keyword must be non-null here, as length() is
        // called on it.
        searchEdit.setSelection(keyword.length());
        search(keyword);
    }

    void showSuggestions(List keywords) {
        if (keywords == null || keywords.isEmpty()) {
            suggestionList.setVisibility(View.GONE);
            return;
        }
        // A fresh adapter and item listener are made on each call, both bound to the same keywords
        // list, so a tapped position maps to the entry shown.
        suggestionAdapter = new com.mivaro.mobile.ebuy.cloud.ui.search.KeywordAdapter(this, this, keywords);
        suggestionList.setAdapter(suggestionAdapter);
        suggestionList.setOnItemClickListener(new KeywordItemClickListener(this, keywords));
        suggestionList.setVisibility(View.VISIBLE);
        hotWordList.setVisibility(View.GONE);
    }

    /**
     * Package-visible wrappers around the base activity's overlay and toast calls, so this
     * package's helper classes can reach them.
     */
    void hideLoading() {
        hideLoadingOverlay();
    }

    void showText(String text) {
        showToast(text);
    }

    void showTextRes(int resId) {
        showToastRes(resId);
    }
}
