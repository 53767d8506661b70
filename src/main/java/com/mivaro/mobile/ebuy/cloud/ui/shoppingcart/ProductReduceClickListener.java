/*
 * Click listener bound to one cart row by group and child index; a click passes that group's
 * product list and the child index to the activity's openProductDetail.
 */
package com.mivaro.mobile.ebuy.cloud.ui.shoppingcart;

import android.view.View;

import com.mivaro.mobile.ebuy.cloud.model.Product;

import java.util.List;

class ProductReduceClickListener implements View.OnClickListener {

	final ShoppingCartAdapter adapter;

	private final int groupIndex;

	private final int childIndex;

	ProductReduceClickListener(ShoppingCartAdapter outerClass,
			int groupPosition, int childPosition) {
		super();
		this.adapter = outerClass;
		this.groupIndex = groupPosition;
		this.childIndex = childPosition;
	}

	@Override
	public void onClick(View view) {
		// The group element is cast to List<Product> at click time, using the indices fixed at
		// construction.
		adapter.activity.openProductDetail(
		(List<Product>) adapter.cartData.getGroups().get(groupIndex),
		childIndex);
	}

}
