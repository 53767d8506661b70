/*
 * Maps message codes from the selection adapter and its listeners to activity actions. 269 syncs
 * the account, 285 drops the adapter and reloads, and 291 finishes. 314 and 326 switch between the
 * empty view and the list with its bottom bar. 8456 and 8457 return checked products as the "data"
 * result, and 8462 refreshes the confirm label and redraws the list.
 */
package com.mivaro.mobile.ebuy.cloud.ui.myebuy;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.auth.AccountUtils;
import com.mivaro.mobile.ebuy.cloud.model.ProductBean;

import java.util.ArrayList;

class FavoriteCheckHandler extends Handler {

	final FavoriteCheckActivity activity;

	FavoriteCheckHandler(final FavoriteCheckActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(final Message msg) {
		switch (msg.what) {
		case 269:
			AccountUtils.syncAccount(activity,
					activity.handler);
			break;

		case 285:
			activity.adapter = null;
			activity.reloadList();
			break;

		case 291:
			activity.finish();
			break;
		case 314:
			activity.listContainer.setVisibility(View.GONE);
			activity.emptyView.setVisibility(View.VISIBLE);
			activity.bottomBar.setVisibility(View.GONE);
			break;
		case 326:
			activity.listContainer.setVisibility(View.VISIBLE);
			activity.emptyView.setVisibility(View.GONE);
			activity.bottomBar.setVisibility(View.VISIBLE);
			break;
		case 8456: {
			activity.prepareResult();
			int size = 0;
			int i = 0;
			String productHot = "";
			// String.valueOf turns a null obj into the text "null", so productHot holds that text
			// when no obj was sent.
			if (String.valueOf(msg.obj) != null) {
				productHot = String.valueOf(msg.obj);
			}
			ArrayList<ProductBean> selected = activity.adapter
					.showFooter();
			ArrayList<ProductBean> allData = new ArrayList<ProductBean>();
			size = selected.size();
			// Only entries whose flag is exactly "true" are returned, each stamped with
			// productHot. Case 8457 instead goes through activity.filterCheckedProducts and stamps
			// nothing.
			for (i = 0; i < size; i++) {
				ProductBean pb = selected.get(i);
				if ("true".equals(pb.getProductChecked())) {
					pb.setProductHot(productHot);
					allData.add(pb);
				}
			}
			Intent intent = new Intent(); 
			intent.putParcelableArrayListExtra("data", allData);
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		}
			break;
		case 8457: {
			activity.prepareResult();
			ArrayList<ProductBean> selected = activity.adapter
					.showFooter();
			Intent intent = new Intent(); 
			intent.putParcelableArrayListExtra("data", activity.filterCheckedProducts(selected));
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		}
			break;
		case 8462: {
			// Outside batch mode, the confirm button text ends with arg1 followed by "/1)". For
			// example, a count of 1 ends in "1/1)". The list is redrawn in both modes, so
			// checkboxes follow products.
			if (!activity.batchMode) {
				activity.confirmButton.setText("\u5b8c\u6210\uff08"
						+ msg.arg1
						+ "/1)");
			}
			activity.adapter.notifyDataSetChanged();
		}
			break;
		default:
			break;
		}
	}
}
