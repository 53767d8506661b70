/*
 * Turns message codes into FavoriteActivity actions on the main thread: account sync, reloading
 * the list, closing, the empty state, the outcome of a removal, and adding to the cart. Codes it
 * does not know are ignored.
 */
package com.mivaro.mobile.ebuy.cloud.ui.myebuy;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.auth.AccountUtils;
import com.mivaro.mobile.ebuy.cloud.model.Product;

/**
 * Main-thread handler of FavoriteActivity: the codes its adapter, its rows and the removal
 * (ListRefresher) send.
 */
class FavoriteHandler extends Handler {

	final FavoriteActivity activity;

	FavoriteHandler(final FavoriteActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(final Message msg) {
		switch (msg.what) {
		case 269:
			// Passes the activity's own handler, so the answer to the sync comes back into this
			// switch.
			AccountUtils.syncAccount(activity, activity.handler);
			break;
		case 285:
			activity.reloadList();
			break;
		case 291:
			activity.finish();
			break;
		case 314:
			// Hides the list and shows the empty view; a later reloadList shows the list again.
			activity.listView.setVisibility(View.GONE);
			activity.emptyView.setVisibility(View.VISIBLE);
			break;
		case 321:
			activity.showToastRes(R.string.favorite_removed);
			// After a removal the list is loaded again from the first page rather than the row
			// being dropped in place.
			activity.reloadList();
			break;
		case 322:
			activity.showToastRes(R.string.favorite_remove_failed);
			break;
		case 325:
			// The sender must put a Product in obj; anything else makes the cast throw.
			activity.addToCart((Product) msg.obj);
			break;
		default:
			break;
		}
	}
}
