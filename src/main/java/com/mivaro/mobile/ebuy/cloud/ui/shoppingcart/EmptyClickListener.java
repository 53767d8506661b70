/*
 * Click listener for the cart activity whose onClick does nothing, so clicks on its view have no
 * effect.
 */
package com.mivaro.mobile.ebuy.cloud.ui.shoppingcart;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {

	final ShoppingCartActivity activity;

	EmptyClickListener(ShoppingCartActivity outerClass) {
		this.activity = outerClass;
	}

	@Override
	public void onClick(View view) {
	}

}
