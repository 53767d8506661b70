/*
 * Hosts the bottom tabs, each running its own activity inside a TabHost, and keeps the host, the
 * custom tab bar and currentTag in step. switchTab is the common path for all of these: intent
 * actions at start or through onNewIntent, the Back key, taps on the home indicator and login
 * refusals. onTabChanged turns away tabs that need a login. For other tabs it marks the previous
 * tab's activity as in the background and the new one as in the foreground, finding the previous
 * one through currentTag.
 */
package com.mivaro.mobile.ebuy.cloud.ui.frame;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TabHost;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.StorePlusApplication;
import com.mivaro.mobile.ebuy.cloud.SuningEBuyActivity;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.ui.category.FirstCategoryActivity;
import com.mivaro.mobile.ebuy.cloud.ui.component.CompTabBottomActivity;
import com.mivaro.mobile.ebuy.cloud.ui.promotions.HotZoneActivity;
import com.mivaro.mobile.ebuy.cloud.ui.shoppingcart.ShoppingCartActivity;

public class SuningTabActivity extends CompTabBottomActivity implements
		View.OnClickListener,
		TabHost.OnTabChangeListener {

	private Messenger messenger = null;
	private String currentTag;

	public SuningTabActivity() {
		// Registration runs in the constructor, before onCreate.
		registerTabActivity(this);
	}

	private void setupTabs() {
		// our main home tab
		this.setCurrentTag("home");
		// The tabs in the order that switchTab and the intent actions index them: home 0, the
		// category and search tab 1, the cart 2.
		addTab("home", R.string.tab_home, HotZoneActivity.class);
		addTab("category", R.string.tab_category, FirstCategoryActivity.class);
		addTab("cart", R.string.tab_cart, ShoppingCartActivity.class);
		// The listener is attached only after the tabs are added, so currentTag was set to "home"
		// by hand above; onTabChanged reads it to find the outgoing activity.
		getBottomTabHost().setOnTabChangedListener(this);
		WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		// The bar height keeps a 67:480 ratio to screen width, e.g. 720 * 67 / 480 = 100 px;
		// integer division drops any remainder.
		int height = width * 67 / 480;
		// 让每一个tab标签宽度相同
		getTabBar().getLayoutParams().height = height;
		getTabIndicator().getLayoutParams().height = height;
		// The indicator is one fifth of the screen width, e.g. 144 px on a 720 px screen.
		getTabIndicator().getLayoutParams().width = width / 5;
		// 区域的事件
		getTabIndicator().setOnClickListener(new TabClickListener(this));
	}

	private void addTab(String tag, int label, Class<?> screen) {
		TabHost host = getBottomTabHost();
		host.addTab(host.newTabSpec(tag).setIndicator(getString(label))
				.setContent(new Intent(this, screen)));
	}

	private void handleIntentAction() {
		// 处理Intent行为
		Intent index = getIntent();
		String action = index.getAction();

		// The cart extra is applied first, so a matching action below switches again and wins.
		boolean skiptocart = index.getBooleanExtra("skiptoCart", false);
		if (skiptocart) {
			switchTab(2);
		}

		if (!TextUtils.isEmpty(action)) {
			if (action.equals("com.mivaro.mobile.ebuy.cloud.tabChanedsearch")) {// 搜索
				switchTab(1);
			} else if (action.equals("com.mivaro.mobile.ebuy.cloud.tabChanedmyebuy")) {// 我的
				switchTab(3);
			} else if (action.equals("com.mivaro.mobile.ebuy.cloud.tabChanedShoppingcart")) {// 购物车
				switchTab(2);
			}

		}
	}

	public void setCurrentTag(String tag) {
		this.currentTag = tag;
	}


	public void switchTab(int tab) {
		// Does nothing until both the tab host and the tab bar exist; otherwise it moves both so
		// they stay in sync.
		if (getBottomTabHost() != null && getTabBar() != null) {
			getBottomTabHost().setCurrentTab(tab);
			getTabBar().setCurrentTab(tab);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	public void onClick(View v) {
		// Reacts only when the clicked view has the first tab indicator's id: it broadcasts
		// PAGER_CHANGE, then shows home.
		if (getBottomTabHost().getTabWidget().getChildAt(0).getId() == v.getId()) {
			Intent intent = new Intent();
			intent.setAction("android.intent.action.PAGER_CHANGE");
			sendBroadcast(intent);
			switchTab(0);
		}
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupTabs();
		handleIntentAction();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EnvConfig.getInstance().closeConnection();
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 处理back键
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			LocalActivityManager am = getLocalActivityManager();
			// On the home tab, Back moves the whole task to the background instead of finishing
			// it; on any other tab it returns to home, and either way the key is consumed.
			if (am.getCurrentActivity().equals(
					am.getActivity("home"))) {
				this.moveTaskToBack(true);
			} else {
				switchTab(0);
			}
			return true;
		}
		// Other keys and repeated Back events return false without reaching the superclass.
		return false;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Handles tab actions for an instance that is already running; an intent without an action
		// changes nothing.
		if (intent.getAction() != null) {
			if (intent.getAction().equals("com.mivaro.mobile.ebuy.cloud.tabChanedShoppingcart")) {
				switchTab(2);
			} else if (intent.getAction().equals("com.mivaro.mobile.ebuy.cloud.tabChanedHome")) {
				switchTab(0);
			} else if (intent.getAction().equals("com.mivaro.mobile.ebuy.cloud.tabChanedWonderful")) {
				switchTab(4);
			} else if (intent.getAction().equals("com.mivaro.mobile.ebuy.cloud.tabChanedmyebuy")) {
				switchTab(3);
			} else if (intent.getAction().equals("com.mivaro.mobile.ebuy.cloud.tabChanedsearch")) {
				switchTab(1);
			}
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-registers this activity as the first tab indicator's click listener on every resume,
		// so those taps reach onClick.
		getBottomTabHost().getTabWidget().getChildAt(0).setOnClickListener(this);
		// When a messenger is held, each resume sends it message 1032; a RemoteException is only
		// printed.
		if (messenger != null) {
			Message msg = new Message();
			msg.what = 1032;
			try {
				messenger.send(msg);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onTabChanged(String tabId) {
		// Guarded tabs never update currentTag; if a login flag is set, a dialog shows and the
		// switch back to home re-enters this method for "home" through the else branch.
		if ("myebuy".equals(tabId)
				|| "cart".equals(tabId)
				|| "wonderful".equals(tabId)) {
			if (StorePlusApplication.getInstance().firstLoginFlag) {
				showInfoDialogRes(R.string.suning_cloud_not_login_tabbar_message_one);
				switchTab(0);
			} else if (StorePlusApplication.getInstance().loginCheckFlag) {
				showInfoDialogRes(R.string.cloud_not_login_tabbar_message_two);
				switchTab(0);
			}
		} else {
			if ("category".equals(tabId)) {
				Intent intent = new Intent("android.intent.action.CATEGORY_INIT");
				sendBroadcast(intent);
			}
			LocalActivityManager am = getLocalActivityManager();
			// The old tag must be read before setCurrentTag below; both casts throw
			// ClassCastException if a tab's activity is not of the cast type.
			SuningEBuyActivity currentActivity =
					(SuningEBuyActivity) am.getActivity(getCurrentTag());
			if (currentActivity != null) {
				currentActivity.setInBackground(true);
			}

			SuningEBuyActivity suningEBuyActivity =
					(SuningEBuyActivity) am.getActivity(tabId);
			if (suningEBuyActivity != null) {
				suningEBuyActivity.setInBackground(false);
			}


			setCurrentTag(tabId);
		}
	}

	/**
	 * 取得当前标签TAG
	 */
	public String getCurrentTag() {
		return currentTag;
	}
}
