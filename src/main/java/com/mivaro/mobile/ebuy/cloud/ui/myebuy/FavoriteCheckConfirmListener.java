/*
 * Handles the confirm tap on the selection screen. With no rows it does nothing. In batch mode it
 * hands each checked product to a SellingPointLoader. Otherwise it returns the checked products as
 * the "data" extra with RESULT_OK and finishes the activity.
 */
package com.mivaro.mobile.ebuy.cloud.ui.myebuy;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.request.SellingPointLoader;
import com.mivaro.mobile.ebuy.cloud.model.ProductBean;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;

import java.util.ArrayList;

class FavoriteCheckConfirmListener implements View.OnClickListener {

	final FavoriteCheckActivity activity;

	FavoriteCheckConfirmListener(final FavoriteCheckActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		if (activity.adapter == null
				|| activity.adapter.getCount() <= 0) {
			return;
		}

		final ArrayList<ProductBean> selected = activity.adapter
				.showFooter();
		// showFooter returns the whole products list, so size counts all loaded rows, not only the
		// checked ones.
		final int size = selected.size();
		if ((selected == null) || (size <= 0)) {
			activity.showMessage((CharSequence) "\u8bf7\u5148\u52fe\u9009\u5546\u54c1");
			return;
		}
		
		if(activity.batchMode) {
			SellingPointLoader loader = new SellingPointLoader(
					activity.handler);
			for (int i = 0; i < size; i++) {
				ProductBean pb = selected.get(i);
				if ("true".equals(pb.getProductChecked())) {
					// Each checked product is passed with the stored city code (default "9173")
					// and a fixed "0000000000" argument. The activity refreshes its state after
					// each one.
					loader.onResult(pb.getProductId(),
							pb.getProductCode(), EnvConfig
									.getInstance().getStringPreference("cityCode", "9173"), "0000000000");
					activity.refreshState();
				}
			}
			return;
		}
		
			Intent intent = new Intent(); 
			intent.putParcelableArrayListExtra("data",
					activity.filterCheckedProducts(selected));
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
	}

}
