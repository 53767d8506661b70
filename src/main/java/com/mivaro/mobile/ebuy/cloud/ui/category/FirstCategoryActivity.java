/*
 * Shows the first-level category list with a search bar and a scan button. onCreate reads catalog
 * 10051 from the local database, then refreshData either shows those rows, starts a CategoryLoader
 * that is given CategoryHandler, or reports that there is no network. A broadcast with the
 * CATEGORY_INIT action reruns refreshData through InitReceiver. Every resume starts
 * LoadHotWordsTask, which fills the search bar. Several fields are package-visible so that
 * handler, receiver and task can reach them.
 */
package com.mivaro.mobile.ebuy.cloud.ui.category;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.SuningEBuyActivity;
import com.mivaro.mobile.ebuy.cloud.model.Categorys;
import com.mivaro.mobile.ebuy.cloud.category.CategoryLoader;
import com.mivaro.mobile.ebuy.cloud.ui.frame.SuningTabActivity;
import com.mivaro.mobile.ebuy.cloud.ui.search.SearchActivity;
import com.mivaro.mobile.ebuy.cloud.ui.search.barcode.zxing.CaptureActivity;
import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;

import java.util.List;

/**
 * 分类页面，展示一级分类
 */
public class FirstCategoryActivity extends SuningEBuyActivity implements
		View.OnClickListener {
	ListView listView;
	TextView emptyView;
	FirstCategoryAdapter adapter;
	TextView searchText;
	/**
	 * Set from the database in onCreate, replaced by CategoryHandler after a network load, and
	 * extended by addCategory.
	 */
	List<Categorys> categoryList;
	private ImageView scanButton;
	/**
	 * Both are built during construction, so they exist before onCreate. The receiver is
	 * registered in onCreate and unregistered in onDestroy.
	 */
	private final Handler handler = new CategoryHandler(this);

	private final BroadcastReceiver initReceiver = new InitReceiver(this);

	/**
	 * 初始化界面
	 */
	private void initViews() {
		emptyView = (TextView) findViewById(R.id.menu_empty);
		listView = (ListView) findViewById(R.id.menu_list);
		listView.setLayoutAnimation(CommonUtils.createListAnimation());
		searchText = (TextView) findViewById(R.id.search_bar_text);
		scanButton = (ImageView) findViewById(R.id.search_bar_scan_button);
		scanButton.setOnClickListener(this);
		searchText.setOnClickListener(this);
	}

	/**
	 * 加载热词
	 */
	private void loadHotWords() {
		new LoadHotWordsTask(this).execute();
	}

	/**
	 * 加载一级分类
	 */
	private void loadCategories() {
		// The overlay shown here is hidden by CategoryHandler for every message code it handles.
		showLoadingOverlay();
		// The loader's catalog id comes from a string resource, not the literal 10051 used for the
		// local query.
		parseWithParams(new CategoryLoader(handler, getResources().getString(
				R.string.category_first_order_id)), new String[0]);
	}

	/**
	 * 有网络时展示已有分类，没有分类时重新加载
	 */
	final void refreshData() {
		// Needs adapter, listView and emptyView to be set already, which onCreate does before its
		// first call.
		NetworkInfo netInfo = CommonUtils.getActiveNetworkInfo(this);
		if (netInfo != null && netInfo.isConnected()){
			// With a connection and stored rows, the stored list is shown without a network call,
			// and the overlay is shown and hidden at once.
			if (categoryList != null && !categoryList.isEmpty()){
				showLoadingOverlay();
				adapter.setCategories(categoryList);
				listView.setAdapter(adapter);
				listView.setOnItemClickListener(adapter);
				emptyView.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				hideLoadingOverlay();
			} else {
				loadCategories();
			}
		}else{
			// With no active connection, even stored rows stay hidden and an error dialog is
			// shown.
			this.emptyView.setVisibility(View.VISIBLE);
			this.listView.setVisibility(View.GONE);
			showErrorDialogRes(R.string.bwl_net_unavailable);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_bar_scan_button:
			Intent scan = new Intent();
			scan.setClassName(this, CaptureActivity.class.getName());
			startActivity(scan);
			break;
		case R.id.search_bar_text:
			Intent search = new Intent(this, SearchActivity.class);
			// Usually the hot word set by LoadHotWordsTask; it is passed as the keyword extra only
			// when it is not empty.
			String searchWords = searchText.getText().toString();
			if (searchWords != null && !"".equals(searchWords)) {
				search.putExtra("keyword", searchWords);
			}
			startActivity(search);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.category_list);
		boolean isFromHome = Boolean.valueOf(getIntent().getBooleanExtra(
				"home", false));
		// Opening from the home screen adds the header and uses a different page name.
		if (isFromHome) {
			setPageName("展示-一级分类-商品分类");
			initHeader(this);
		} else {
			setPageName("展示-一级分类-分类");
		}
		initViews();
		// Must follow initViews and come before refreshData, which reads both categoryList and
		// adapter.
		categoryList = CategoryDao.getInstance().queryCategories("10051");
		adapter = new FirstCategoryAdapter(this, listView);
		refreshData();
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.intent.action.CATEGORY_INIT");
		// Registered after the first refreshData, so a broadcast sent before this point is not
		// received.
		registerReceiver(initReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (adapter != null) {
			adapter.clearCache();
		}
		unregisterReceiver(initReceiver);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first down event of the back key is intercepted; repeats go to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (handleBackKey()) {
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected boolean handleBackKey() {
		// Back always opens the tab activity with the tabChanedHome action and the clear-top flag
		// instead of just finishing this screen. Returning true consumes the key.
		Intent intent = new Intent("com.mivaro.mobile.ebuy.cloud.tabChanedHome");
		intent.setClass(this, SuningTabActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		return true;
	}

	void addCategory(String aCategoryName, String categoryCode,
			String categoryDes) {
		// categoryList must already be non-null. Each added entry gets catalog id 10051 and no
		// image URL.
		Categorys categorys = new Categorys();
		categorys.setCatalogId("10051");
		categorys.setCategoryName(aCategoryName);
		categorys.setCategoryCode(categoryCode);
		categorys.setCategoryDes(categoryDes);
		categoryList.add(categorys);
	}
	
	/**
	 * 获取搜索服务热词
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// The hot word is reloaded on every resume, so it can change each time the screen returns
		// to the front.
		loadHotWords();
	}
}
