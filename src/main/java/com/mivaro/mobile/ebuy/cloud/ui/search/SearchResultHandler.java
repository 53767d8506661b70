/*
 * Only 4620 and 4628 reach onPageResult; every other code is dropped. It is built during the
 * activity's construction, so it runs on the main thread.
 */
package com.mivaro.mobile.ebuy.cloud.ui.search;

import android.os.Handler;
import android.os.Message;

/**
 * Passes ProductListAdapter's page results (4620 items added, 4628 none) to the product search
 * screen.
 */
class SearchResultHandler extends Handler {

	final ProductSearchListActivity activity;

	SearchResultHandler(ProductSearchListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 4620:
		case 4628:
			activity.onPageResult(msg.what);
			break;
		}
	}
}
