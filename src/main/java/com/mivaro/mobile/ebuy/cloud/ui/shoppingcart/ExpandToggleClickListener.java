/*
 * Toggles the cart list between collapsed and fully expanded, taking whether group 0 is expanded
 * as the state of the whole list.
 */
package com.mivaro.mobile.ebuy.cloud.ui.shoppingcart;

import android.view.View;

class ExpandToggleClickListener implements View.OnClickListener {

	final ShoppingCartActivity activity;

	ExpandToggleClickListener(ShoppingCartActivity outerClass) {
		this.activity = outerClass;
	}

	@Override
	public void onClick(View view) {
		if (activity.cartListView.isGroupExpanded(0)) {
			// Setting the adapter again rebuilds the list with no groups expanded.
			activity.cartListView.setAdapter(activity.cartAdapter);
		} else {
			// 展开所有分组
			final int groupLength = activity.cartData.getGroupMaps().size();
			for (int i = 0; i < groupLength; i++) {
				activity.cartListView.expandGroup(i);
			}
		}
	}

}
