/*
 * Builds its tab layout in code: a TabHost holds a vertical column with the tab content on top and
 * a bar below. The bar stacks the TabWidget, an indicator view and a cart-count label. Subclasses
 * register through registerTabActivity, then add tabs and update the bar through the getters.
 * Other code reaches the registered instance through the static getTabActivity.
 */
package com.mivaro.mobile.ebuy.cloud.ui.component;

import android.app.ActivityGroup;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Activity group with a tab bar at the bottom: the tab contents above, the bar and its indicator
 * below.
 */
public class CompTabBottomActivity extends ActivityGroup {

	private static CompTabBottomActivity tabActivity;

	private TabHost bottomTabHost;
	private TabWidget tabBar;
	private View tabIndicator;
	private TextView cartCountView;

	/**
	 * Overwrites the single static slot, so getTabActivity returns whichever instance registered
	 * last.
	 */
	protected static void registerTabActivity(CompTabBottomActivity activity) {
		tabActivity = activity;
	}

	/**
	 * The tab host last constructed, or null before the first one.
	 */
	public static CompTabBottomActivity getTabActivity() {
		return tabActivity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The ids tabhost, tabcontent and tabs are the framework ids TabHost.setup looks up;
		// without them setup cannot find its children.
		bottomTabHost = new TabHost(this, null);
		bottomTabHost.setId(android.R.id.tabhost);
		LinearLayout column = new LinearLayout(this);
		column.setOrientation(LinearLayout.VERTICAL);
		FrameLayout content = new FrameLayout(this);
		content.setId(android.R.id.tabcontent);
		// A height of 0 with weight 1 gives the content all the height the bar does not use, which
		// keeps the bar at the bottom.
		column.addView(content, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
		FrameLayout bar = new FrameLayout(this);
		tabBar = new TabWidget(this);
		tabBar.setId(android.R.id.tabs);
		bar.addView(tabBar, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// Shares the bar's FrameLayout with the TabWidget, so it is drawn over the tabs, at the
		// top-left unless it is moved.
		tabIndicator = new View(this);
		bar.addView(tabIndicator, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// Count of products in the cart, over the middle tab (the cart); hidden while empty.
		cartCountView = new TextView(this);
		cartCountView.setVisibility(View.GONE);
		bar.addView(cartCountView, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
				Gravity.TOP | Gravity.CENTER_HORIZONTAL));
		column.addView(bar, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		bottomTabHost.addView(column, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		setContentView(bottomTabHost);
		// Must follow setContentView, because setup finds the tabs and the content by id in this
		// view tree; the LocalActivityManager lets tabs hold activities.
		bottomTabHost.setup(getLocalActivityManager());
	}

	public TabHost getBottomTabHost() {
		return bottomTabHost;
	}

	public TabWidget getTabBar() {
		return tabBar;
	}

	public View getTabIndicator() {
		return tabIndicator;
	}

	public TextView getCartCountView() {
		return cartCountView;
	}

	/**
	 * The argument is a string resource id, shown as a short toast.
	 */
	public void showInfoDialogRes(int message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}
}
