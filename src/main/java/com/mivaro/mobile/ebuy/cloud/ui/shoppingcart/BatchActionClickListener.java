/*
 * Click handler that merges the activity's flagged cart products: error products first with code
 * "1", otherwise warn products with code "5".
 */
package com.mivaro.mobile.ebuy.cloud.ui.shoppingcart;

import android.view.View;

class BatchActionClickListener implements View.OnClickListener {

	final ShoppingCartActivity activity;

	BatchActionClickListener(ShoppingCartActivity outerClass) {
		this.activity = outerClass;
	}

	@Override
	public void onClick(View view) {
		if (activity.hasErrorProducts) {
			activity.mergeCartProducts(activity.errorProducts, "1");
			// Clearing the flag lets the next click fall through to the warn list.
			activity.hasErrorProducts = false;
		} else if (activity.hasWarnProducts) {
			activity.mergeCartProducts(activity.warnProducts, "5");
			activity.hasWarnProducts = false;
		}
	}

}
