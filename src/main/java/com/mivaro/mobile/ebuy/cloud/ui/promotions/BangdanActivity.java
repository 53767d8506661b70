/*
 * Shows a ranking promotion page. onCreate inflates the shared page layout, records whether the
 * page was opened from home, and starts a topics load that reports back through BangdanHandler.
 * Once setTopics has stored the list, addBannerView builds the first page view from it inside
 * topicsContainer. The back key either switches to the home tab or closes the page, and onDestroy
 * releases the adapter's images.
 */
package com.mivaro.mobile.ebuy.cloud.ui.promotions;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.SuningEBuyActivity;
import com.mivaro.mobile.ebuy.cloud.model.topics.TopicsBean;
import com.mivaro.mobile.ebuy.cloud.topics.BangdanTopicsLoader;
import com.mivaro.mobile.ebuy.cloud.ui.topics.TopicsPagerView;

import java.util.List;

/**
 * 榜单活动
 */
public class BangdanActivity extends SuningEBuyActivity {

	/**
	 * Builds the banner view from the topic list and owns its images, which are released in
	 * onDestroy.
	 */
	private TopicsPagerView topicsAdapter;
	private View bannerView;
	private boolean fromHome;
	private List<TopicsBean> topics;

	LinearLayout topicsContainer;

	TextView titleView;

	RelativeLayout headerLayout;

	private Handler handler = new BangdanHandler(this);

	/**
	 * The overlay is shown before the loader starts, and the loader is given this activity's
	 * handler to report its result.
	 */
	private void loadData() {
		showLoadingOverlay();
		parseWithParams(new BangdanTopicsLoader(this, handler));
	}

	/**
	 * Does nothing until setTopics has stored a non-null list, so it must run after the load
	 * result is in. The page 0 view is added to the container before its goods layout is bound.
	 */
	final void addBannerView() {
		if (topics != null) {
			topicsAdapter.setTopic(new TopicsBean());
			bannerView = topicsAdapter.getView(0, topics);
			ImageButton refreshButton = (ImageButton) bannerView.findViewById(R.id.btn_refresh);
			refreshButton.setOnClickListener(new BangdanRefreshListener(this));
			topicsContainer.addView(bannerView);
			topicsAdapter.bindGoodsLayout(0);
		}
	}

	public void setTopics(List<TopicsBean> topics) {
		this.topics = topics;
	}

	// 处理系统返回键
	@Override
	protected boolean handleBackKey() {
		// With the turnByDm extra set, back switches to the home tab and the key is consumed.
		// Otherwise the page finishes, and returning false lets onKeyDown also pass the key to the
		// superclass.
		if (fromHome) {
			changeTab("com.mivaro.mobile.ebuy.cloud.tabChanedHome");
			return true;
		} else {
			finish();
			return false;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_page);
		setPageTitle(R.string.category_title_bangdan);

		initHeader(this);

		fromHome = getIntent().getBooleanExtra("turnByDm", false);
		setPageName("促销-" + getResources().getString(R.string.category_title_bangdan));

		topicsAdapter = new TopicsPagerView(this);

		topicsContainer = (LinearLayout) findViewById(R.id.wrapper);
		titleView = (TextView) findViewById(R.id.title_txt);
		headerLayout = (RelativeLayout) findViewById(R.id.header);
		loadData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Images are released only when the adapter has a binder.
		if (topicsAdapter.getBinder() != null) {
			topicsAdapter.releaseImages();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event is handled; repeats from holding the key go straight to the
		// superclass.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {

			if (handleBackKey()) {
				return true;
			}
		}

		return super.onKeyDown(keyCode, event);
	}

}
