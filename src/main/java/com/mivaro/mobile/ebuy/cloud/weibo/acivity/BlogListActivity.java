/*
 * Runs a pull-to-refresh list of blog posts whose rows are drawn by BlogListAdapter from the
 * shared `blogs` list, with `state` choosing the adapter's view type. onCreate builds the views,
 * then attaches the adapter and registers one broadcast receiver for two actions, then may open an
 * intro screen on first launch. Data is fetched on a new background thread each time loadData
 * runs, which happens on every onResume and on every tab switch. Tip messages shown through the
 * loading layout are hidden again by a runnable posted 3000 ms later.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mivaro.mobile.ebuy.cloud.AuthedActivity;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.utils.DeviceIdProvider;
import com.mivaro.mobile.ebuy.cloud.weibo.adapter.BlogListAdapter;
import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogBean;
import com.mivaro.mobile.ebuy.cloud.weibo.view.ImageLoaderHolder;
import com.mivaro.mobile.ebuy.cloud.weibo.widget.BlogTopicPopup;

import java.util.ArrayList;
import java.util.List;

public class BlogListActivity extends AuthedActivity {

	BlogListViewHolder viewHolder;

	BlogTopicPopup footer;

	BlogListAdapter adapter;

	private BroadcastReceiver receiver;

	/**
	 * Copied from the "isSpread" extra in initViews and forwarded to ShowGifActivity, so it must
	 * be read before checkFirstLaunch runs.
	 */
	private boolean spread;

	private boolean firstIn;

	private final int requestCodeOne = 100;

	private final int requestCodeTwo = 101;

	/**
	 * The adapter holds this same list instance, so clearing or filling it changes what the list
	 * shows once the adapter is refreshed.
	 */
	List<BlogBean> blogs = new ArrayList<BlogBean>();

	boolean loading = false;

	boolean busy;

	/**
	 * Current tab, 0 until setCurrentTab changes it; passed to the adapter as its view type.
	 */
	int state = 0;

	Handler handler = new BlogListHandler(this);

	/**
	 * Makes the loading layout visible with the given text and click action, then posts a runnable
	 * on that layout to run 3000 ms later.
	 */
	void showMessage(int resId, OnClickListener listener) {
		viewHolder.loadingLayout.setVisibility(View.VISIBLE);
		viewHolder.loadingLayout.setOnClickListener(listener);
		viewHolder.emptyText.setText(resId);
		viewHolder.loadingLayout.postDelayed(
				new HideLoadingTipRunnable(BlogListActivity.this), 3000);
	}

	void showMessage(String message, OnClickListener listener) {
		viewHolder.loadingLayout.setOnClickListener(listener);
		viewHolder.loadingLayout.setVisibility(View.VISIBLE);
		viewHolder.emptyText.setText(message);
		viewHolder.loadingLayout.postDelayed(new HideLoadingTipTaskRunnable(
				BlogListActivity.this), 3000);
	}

	/**
	 * The preference defaults to true, so on the very first run ShowGifActivity is started and the
	 * flag is then stored as false, which makes every later launch skip it.
	 */
	private void checkFirstLaunch() {
		SharedPreferences preferences = getSharedPreferences("myActivityName",
				Context.MODE_PRIVATE);
		firstIn = preferences.getBoolean("isFirstIn", true);
		if (firstIn) {
			firstIn = preferences.getBoolean("isFirstIn", true);
			if (firstIn) {
				startActivity(new Intent(this, ShowGifActivity.class)
						.putExtra("isSpread", spread));
				saveFirstInFlag();
			}
		}
	}

	private void saveFirstInFlag() {
		SharedPreferences preferences = getSharedPreferences("myActivityName",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("isFirstIn", false);
		// commit writes to disk synchronously, so the flag is stored before this method returns.
		editor.commit();
	}

	/**
	 * Needs viewHolder.listView, which initPullToRefresh sets inside initViews, so it must run
	 * after initViews. The one receiver is registered for two actions, and the single
	 * unregisterReceiver call in onDestroy removes both registrations.
	 */
	private void setupListAndReceivers() {
		adapter = new BlogListAdapter(this, blogs);
		viewHolder.listView.setAdapter(adapter);
		// 注册广播
		receiver = new BlogSendReceiver(this);
		registerReceiver(receiver, new IntentFilter(
				"com.mivaro.mobile.ebuy.cloud.ui.suningweibo.send.weibo"));
		registerReceiver(receiver, new IntentFilter("MsgUpdate_filter"));
	}

	private void initViews() {
		// The layout must be set before any findViewById call, and pullListView must be assigned
		// before initPullToRefresh reads it.
		setContentView(R.layout.activity_blog_list);
		viewHolder = new BlogListViewHolder(this);
		viewHolder.pullListView = (PullToRefreshListView) findViewById(R.id.pulltorefresh_listview);
		initPullToRefresh();
		viewHolder.progressBar = (ProgressBar) findViewById(R.id.progressbar_loading);
		viewHolder.loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);
		viewHolder.emptyText = (TextView) findViewById(R.id.empy_text);
		viewHolder.noNetLayout = (LinearLayout) findViewById(R.id.no_net_work_layout);
		viewHolder.headerText = (TextView) findViewById(R.id.recommend_text);
		viewHolder.incomeText = (TextView)findViewById(R.id.income_text);
		viewHolder.incomeIcon = (ImageView) findViewById(R.id.income_icon);
		viewHolder.noNetLayout.setVisibility(View.VISIBLE);
		viewHolder.noNetLayout.setOnClickListener(new SpreadClickListener(this));
		spread = this.getIntent().getBooleanExtra("isSpread", false);
		viewHolder.topicLayout = (LinearLayout) findViewById(R.id.recommend_topic_layout);
		viewHolder.friendLayout = (LinearLayout) findViewById(R.id.recommend_friend_layout);
		viewHolder.hintText = (TextView) findViewById(R.id.recommend_hint_text);
		viewHolder.shareLayout = (LinearLayout) findViewById(R.id.share_income_layout);
		viewHolder.bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
		viewHolder.hintIcon = (ImageView) findViewById(R.id.recommend_hint_icon);
		// The hint icon is made visible only when the stored value is exactly "1"; the default "0"
		// leaves it as the layout declares it.
		String isShow = EnvConfig.getInstance().getStringPreference(
				"has_update_circle_friend", "0");
		if (isShow.equals("1")) {
			viewHolder.hintIcon.setVisibility(View.VISIBLE);
		}
		viewHolder.topicLayout
				.setOnClickListener(new BlogListClickListener(this));
		viewHolder.friendLayout
				.setOnClickListener(new BlogListClickListener(this));
		viewHolder.shareLayout
				.setOnClickListener(new BlogListClickListener(this));
		viewHolder.bottomLayout
				.setOnClickListener(new BlogListClickListener(this));
		findViewById(R.id.compose_view).setOnClickListener(new BlogListClickListener(this));
		findViewById(R.id.action_search).setOnClickListener(new BlogListClickListener(this));
		viewHolder.progressBar.setVisibility(View.VISIBLE);
	}

	/**
	 * With PULL_FROM_START only a pull at the top of the list triggers BlogListPullListener, while
	 * reaching the last visible item triggers BlogListRefreshListener.
	 */
	private void initPullToRefresh() {
		viewHolder.listView = viewHolder.pullListView.getRefreshableView();
		viewHolder.listView
				.setOnItemClickListener(new BlogItemClickListener(this));
		viewHolder.pullListView.setShowIndicator(false);
		viewHolder.pullListView.setMode(Mode.PULL_FROM_START);
		viewHolder.pullListView.setOnRefreshListener(new BlogListPullListener(this));
		viewHolder.pullListView.setOnLastItemVisibleListener(new BlogListRefreshListener(this));
		viewHolder.pullListView.getLoadingLayoutProxy().setLastUpdatedLabel(DeviceIdProvider.getTimestamp());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Order matters: views first, then the adapter on the list view, then the first-launch
		// check that needs `spread`.
		initViews();
		setupListAndReceivers();
		checkFirstLaunch();
	}

	/** Switches the list to the given tab state and loads it. */
	public void setCurrentTab(int tab) {
		state = tab;
		// The list is emptied before the adapter switches view type, so rows of the previous tab
		// are not redrawn with the new type before fresh data arrives.
		blogs.clear();
		adapter.setViewTypeAndRefresh(state);
		loadData();
	}

	/**
	 * Every call starts a separate thread running BlogListLoadRunnable against this activity.
	 */
	public void loadData() {
        Runnable runnable = new BlogListLoadRunnable(this);
        Thread thread = new Thread(runnable);
        thread.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
		// Image loaders held by the shared ImageLoaderHolder are cleared when this screen goes
		// away.
		ImageLoaderHolder.getInstance(this).clearLoaders();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume also follows onCreate, so this call performs the first load as well.
		loadData();
	}
}
