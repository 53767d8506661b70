/*
 * Shows a campaign web page inside the app. onCreate reads the title, link and a flag from the
 * launching intent, then builds a WebViewHelper with an AdvertisingWebViewClient as its page
 * listener and loads the link. A link containing isSNMobileLogin=1 loads only when a userBean is
 * stored; otherwise a LOGIN message goes to the AdvertisingWebViewHandler, which syncs the
 * account. The client and the handler read the package-private fields url, activityTitle,
 * webViewHelper and handler directly.
 */
package com.mivaro.mobile.ebuy.cloud.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.actionbarsherlock.view.MenuItem;
import com.mivaro.mobile.ebuy.cloud.AuthedActivity;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.model.persistent.UserBean;
import com.mivaro.mobile.ebuy.cloud.ui.component.LoadingView;
import com.mivaro.mobile.ebuy.cloud.ui.component.RetryListener;
import com.mivaro.mobile.ebuy.cloud.utils.WebViewHelper;

/**   
 * @category 活动页面
 */
public class AdvertisingWebViewActivity extends AuthedActivity implements RetryListener {
	/**
	 * web菊花加载
	 */
	private LoadingView webLoadingView;
	
	/**
	 * Title from the intent; when it is empty, AdvertisingWebViewClient sets the loaded page's own
	 * title instead.
	 */
	String activityTitle;
	
	String url;
	
	private boolean turnByDm = false;
	
	WebViewHelper webViewHelper;
	/**
	 * Created with the instance, so it exists before onCreate may send LOGIN to it.
	 */
	Handler handler = new AdvertisingWebViewHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_activity_advertising);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		Intent intent = getIntent();
		//活动名称
		activityTitle = intent.getStringExtra("activityName");
		//活动链接
		url = intent.getStringExtra("background");
		
		turnByDm = intent.getBooleanExtra("turnByDm", false);
		
		if (!TextUtils.isEmpty(activityTitle)) {
			setTitle(activityTitle);
		}
		webLoadingView = (LoadingView) findViewById(R.id.view_loading2);
		webLoadingView.setRetryListener(this);
		
		// A null or empty url is caught here and the page is not loaded.
		if(TextUtils.isEmpty(url)){
			webLoadingView.setVisibility(View.GONE);
			showToastRes(R.string.activity_has_ended);
		}else{
			webViewHelper = new WebViewHelper(this);
			webViewHelper.setPageListener(new AdvertisingWebViewClient(this));
			// A link with this marker needs a signed-in user, so it loads at once only when a
			// userBean is in the bean store.
			if(url.contains("isSNMobileLogin=1")){
				if((UserBean) EnvConfig.getInstance().getBeanStore().getBean("userBean") != null){	
					webViewHelper.loadUrl(url);		
				}else{
					handler.sendEmptyMessage(AdvertisingWebViewHandler.LOGIN);
				}
			}else{
				webViewHelper.loadUrl(url);
			}
		}
	}


	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		boolean handled = true;
		switch (item.getItemId()) {

		// The up arrow enabled in onCreate behaves like the back key.
		case android.R.id.home:
			onBackPressed();
			break;
		default:
			handled = super.onMenuItemSelected(featureId, item);
			break;
		}

		return handled;
	}


	/**
	 * Called by the loading view's retry control, registered in onCreate; it loads the same link
	 * again.
	 */
	@Override
	public void retryAgain(View view) {
		webViewHelper.loadUrl(url);
	}

}
