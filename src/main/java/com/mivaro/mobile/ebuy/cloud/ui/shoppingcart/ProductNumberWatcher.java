/*
 * Watches a row's quantity field and, after each edit, stores the trimmed text as the product's
 * temporary number and passes it to adapter.updateProductNum. Only afterTextChanged does any work.
 */
package com.mivaro.mobile.ebuy.cloud.ui.shoppingcart;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.mivaro.mobile.ebuy.cloud.model.Product;

import java.util.List;

class ProductNumberWatcher implements TextWatcher {

	final ShoppingCartAdapter adapter;

	private CartViewHolder viewHolder;

	public ProductNumberWatcher(ShoppingCartAdapter outerClass,
			CartViewHolder viewHolder) {
		this.adapter = outerClass;
		this.viewHolder = viewHolder;
	}

	@Override
	public void beforeTextChanged(CharSequence cs, int arg1, int arg2,
			int arg3) {

	}

	@Override
	public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {

	}

	@Override
	public void afterTextChanged(Editable et) {
		// The positions are read from the holder at change time, so the product follows the row's
		// current binding.
		int groupPosition = viewHolder.getGroupPosition();
		int childPosition = viewHolder.getChildPosition();
		Product products = (Product) ((List) adapter.cartData.getGroups()
				.get(groupPosition)).get(childPosition);
		// Any value starting with "0", such as "05", is replaced by "1", and setText re-enters
		// this watcher with "1".
		if (et.toString().trim().startsWith("0")) {
			viewHolder.getNumberEdit().setText("1");
			products.setProductTempNum(
					viewHolder.getNumberEdit().getText().toString().trim());
		} else {
			if (!TextUtils.isEmpty(et.toString().trim())) {
				products.setProductTempNum(et.toString().trim());
			}
		}
		// Empty text, such as a field cleared before typing, stores nothing and sends no update.
		if (!TextUtils.isEmpty(et.toString().trim())) {
			adapter.updateProductNum((List<Product>) adapter.cartData.getGroups().get(
					groupPosition), childPosition, products.getProductTempNum(),
					products.getSpecial());
		}
	}

}
