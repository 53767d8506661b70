/*
 * Builds its whole screen in code: a keyword bar, a history panel, a loading mask and a product
 * list with a confirm button. doSearch updates the keyword history, which is saved under
 * HISTORY_KEY and mirrored into historyData for the SimpleAdapter. It then replaces the
 * ProductListAdapter and shows the mask. The adapter later posts through SearchResultHandler,
 * whose callback onPageResult hides the mask and redraws the rows. getCheckedProducts reads back
 * the products whose rows were ticked.
 */
package com.mivaro.mobile.ebuy.cloud.ui.search;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.mivaro.mobile.ebuy.cloud.BaseActivity;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.model.ProductBean;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Picks products by keyword search to share them (chat, blog): the checked products go back as
 * the "data" list of ProductBean. The last keywords are offered as a history list, kept in the
 * "productSearchHistory" preference.
 */
public class ProductSearchListActivity extends BaseActivity {

	/**
	 * Preference key for the history, stored as one string of keywords joined by newlines.
	 */
	private static final String HISTORY_KEY = "productSearchHistory";
	/**
	 * At most this many keywords are kept; older ones fall off the end in doSearch.
	 */
	private static final int HISTORY_SIZE = 10;

	/**
	 * The text of the latest accepted search; doSearch only ever sets it to a non-empty value.
	 */
	String keyword;
	EditText keywordEdit;
	View inputView;
	View maskView;
	LinearLayout historyPanel;
	/**
	 * Newest first and without duplicates; this list is what is saved and restored.
	 */
	List<String> historyKeywords = new ArrayList<String>();
	/**
	 * Holds one map per keyword under the key "keyword", rebuilt from historyKeywords on each
	 * change. The SimpleAdapter holds this same list instance, so it is cleared and refilled
	 * rather than replaced.
	 */
	List<Map<String, String>> historyData = new ArrayList<Map<String, String>>();
	SimpleAdapter historyAdapter;
	ProductListAdapter productAdapter;
	private ListView productList;
	/**
	 * Created during the activity's construction, so it handles messages on the main thread; every
	 * ProductListAdapter made by doSearch reports through it.
	 */
	private Handler handler = new SearchResultHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View.OnClickListener clickListener = new ProductSearchClickListener(this);

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		LinearLayout inputBar = new LinearLayout(this);
		keywordEdit = new EditText(this);
		keywordEdit.setHint("搜索商品");
		keywordEdit.setSingleLine();
		keywordEdit.setOnEditorActionListener(new ProductSearchEditorActionListener(this));
		keywordEdit.setOnClickListener(new SuggestionToggleListener(this));
		inputView = keywordEdit;
		// Width 0 with weight 1 (height -2 is wrap content) lets the field take whatever width the
		// two buttons leave.
		inputBar.addView(keywordEdit, new LinearLayout.LayoutParams(0, -2, 1));
		inputBar.addView(newButton("清除", R.id.search_del, clickListener));
		inputBar.addView(newButton("搜索", R.id.search_btn, clickListener));
		root.addView(inputBar);

		historyPanel = new LinearLayout(this);
		historyPanel.setOrientation(LinearLayout.VERTICAL);
		ListView historyList = new ListView(this);
		// Binds each map's "keyword" value to text1 of the stock one-line row; refreshHistoryData
		// must keep that key.
		historyAdapter = new SimpleAdapter(this, historyData, android.R.layout.simple_list_item_1,
				new String[] { "keyword" }, new int[] { android.R.id.text1 });
		historyList.setAdapter(historyAdapter);
		historyList.setOnItemClickListener(new SuggestionItemClickListener(this));
		historyPanel.addView(historyList);
		historyPanel.addView(newButton("清除历史记录", R.id.search_clear_history, clickListener));
		root.addView(historyPanel);

		maskView = new ProgressBar(this);
		maskView.setVisibility(View.GONE);
		root.addView(maskView);
		productList = new ListView(this);
		TextView emptyView = new TextView(this);
		root.addView(emptyView);
		// The list shows this text view in its place whenever its adapter is absent or empty,
		// including before the first search.
		productList.setEmptyView(emptyView);
		// Height 0 with weight 1 gives the results all the vertical space left after the bars, the
		// mask and the confirm button.
		root.addView(productList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		root.addView(newButton("确定", R.id.multiselect, clickListener));
		setContentView(root);
		setTitle("选择商品");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// Must run after historyAdapter exists, since refreshHistoryData notifies it; the panel
		// then stays hidden when no history was saved.
		loadHistory();
		historyPanel.setVisibility(historyData.isEmpty() ? View.GONE : View.VISIBLE);
	}

	private Button newButton(String text, int id, View.OnClickListener listener) {
		Button button = new Button(this);
		button.setText(text);
		button.setId(id);
		button.setOnClickListener(listener);
		return button;
	}

	/**
	 * Starts a new search: the keyword joins the top of the history and the result list restarts
	 * from its first page.
	 */
	final void doSearch(String text) {
		if (TextUtils.isEmpty(text)) {
			showToast("请输入搜索关键字");
			return;
		}
		keyword = text;
		// Removing first and then inserting at 0 moves a repeated keyword to the front instead of
		// listing it twice: history [a, b, c] searched with b becomes [b, a, c].
		historyKeywords.remove(text);
		historyKeywords.add(0, text);
		// Trims from the end, where the oldest keywords are, until HISTORY_SIZE remain.
		while (historyKeywords.size() > HISTORY_SIZE) {
			historyKeywords.remove(historyKeywords.size() - 1);
		}
		saveHistory();
		historyPanel.setVisibility(View.GONE);
		// The previous adapter is released before a fresh one replaces it, so paging restarts from
		// the first page for the new keyword.
		if (productAdapter != null) {
			productAdapter.release();
		}
		productAdapter = new ProductListAdapter(productList, "", this, "", "", "", "", "", text, handler,
				false, 0);
		productList.setAdapter(productAdapter);
		productList.setOnScrollListener(productAdapter);
		// Stays visible until SearchResultHandler delivers 4620 or 4628 for this page.
		maskView.setVisibility(View.VISIBLE);
		productAdapter.loadNextPage(false);
	}

	/** The products whose check box is ticked. */
	final ArrayList<ProductBean> getCheckedProducts(List<ProductBean> products) {
		ArrayList<ProductBean> checked = new ArrayList<ProductBean>();
		// A null list gives an empty result rather than an error.
		if (products != null) {
			for (ProductBean product : products) {
				// parseBoolean treats only "true", in any letter case, as ticked; null or any
				// other text counts as unticked.
				if (Boolean.parseBoolean(product.getProductChecked())) {
					checked.add(product);
				}
			}
		}
		return checked;
	}

	/** A page of results has arrived (4620) or none came (4628): the loading mask goes. */
	final void onPageResult(int what) {
		maskView.setVisibility(View.GONE);
		// productAdapter is non-null here because the handler is handed out only in doSearch,
		// after the adapter is assigned.
		if (what == 4620) {
			productAdapter.notifyDataSetChanged();
		}
	}

	private void loadHistory() {
		String saved = EnvConfig.getInstance().getStringPreference(HISTORY_KEY, "");
		historyKeywords.clear();
		// The empty check matters, because splitting an empty string would give one blank keyword.
		if (!TextUtils.isEmpty(saved)) {
			for (String word : saved.split("\n")) {
				historyKeywords.add(word);
			}
		}
		refreshHistoryData();
	}

	private void saveHistory() {
		// The keywords are joined with newlines to match the split in loadHistory.
		EnvConfig.getInstance().putStringPreference(HISTORY_KEY, TextUtils.join("\n", historyKeywords));
		refreshHistoryData();
	}

	private void refreshHistoryData() {
		historyData.clear();
		for (String word : historyKeywords) {
			Map<String, String> row = new HashMap<String, String>();
			row.put("keyword", word);
			historyData.add(row);
		}
		// Needed because historyData is changed in place; without it the history list would show
		// stale rows.
		historyAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The history panel's clear button empties only the lists; the cleared state is kept here.
		saveHistory();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
