/*
 * Provides a search entry screen. Typed text goes to a TextWatcher and an editor-action listener,
 * suggestions go through a SuggestHandler and an adapter, and the cancel and clear views get their
 * own listener objects; all of these hold this activity. doSearch checks connectivity, falls back
 * to the keyword passed in the intent, records the query in history and opens MixSearchActivitys.
 */
package com.mivaro.mobile.ebuy.cloud.ui.search;

import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import com.actionbarsherlock.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.SuningEBuyActivity;
import com.mivaro.mobile.ebuy.cloud.ui.category.CategoryDao;
import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;

public class HomeMixSearchActivity extends SuningEBuyActivity {
    private InputMethodManager inputMethodManager;
    private String initialKeyword;
    private TextView cancelView;
    AutoCompleteTextView searchInput;
    SuggestKeyWordAdapter suggestAdapter;
    ListView suggestList;
    ImageView clearView;
    Handler searchHandler = new SuggestHandler(this);
    TextView.OnEditorActionListener editorActionListener = new HomeMixSearchEditorActionListener(this);

    TextWatcher textWatcher = new HomeMixSearchTextWatcher(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cloud_search_mix_search);

        // The incoming keyword is shown only as a hint, not as text. doSearch uses it when the
        // user submits an empty box.
        initialKeyword = getIntent().getStringExtra("keyword");

        cancelView = (TextView) findViewById(R.id.cancel_button);
        searchInput = (AutoCompleteTextView) findViewById(R.id.search_input);
        clearView = (ImageView) findViewById(R.id.search_clear);
        suggestList = (ListView) findViewById(R.id.suggest_list);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The suggestion list starts hidden; nothing in onCreate shows it.
        suggestList.setVisibility(View.GONE);

        if (initialKeyword != null) {
            searchInput.setHint(initialKeyword);
        }
        cancelView.setOnClickListener(new SearchButtonClickListener(this));

        searchInput.setOnEditorActionListener(editorActionListener);
        searchInput.addTextChangedListener(textWatcher);
        clearView.setOnClickListener(new ClearButtonClickListener(this));

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return false;
    }

    /**
     * With the box empty and an incoming keyword of shoes, the search runs for shoes. With
     * neither, only the empty-keyword toast appears. If there is no active network, or it is not
     * connected, the method returns before looking at the keyword at all.
     */
    void doSearch(String keyword) {
        NetworkInfo netInfo = CommonUtils.getActiveNetworkInfo(this);
        if (netInfo == null || !netInfo.isConnected()) {
            showToast(getResources().getString(R.string.network_availability));
            return;
        } else {
            if (TextUtils.isEmpty(keyword) && initialKeyword != null) {
                keyword = initialKeyword;
            }
            if (!TextUtils.isEmpty(keyword)) {
                if (inputMethodManager != null) {
                    // Hiding the soft keyboard needs the input's window token. The null check
                    // covers getSystemService returning no manager.
                    inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
                }
                // History is saved before the results activity is started.
                CategoryDao.saveSearchHistory(keyword);
                Intent intent = new Intent();
                intent.setClass(this, MixSearchActivitys.class);
                intent.putExtra("page", "homeMix");
                intent.putExtra("keyword", keyword);
                startActivity(intent);
            } else {
                showToast(getResources().getString(R.string.search_keyword_empty));
            }
        }
    }

    private void showToast(String msg) {
        // 提示语
        Toast.makeText(HomeMixSearchActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any open autocomplete drop-down is closed each time the screen pauses.
        if (searchInput != null) {
            searchInput.dismissDropDown();
        }
    }
}
