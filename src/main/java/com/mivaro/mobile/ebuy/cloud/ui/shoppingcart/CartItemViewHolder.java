/*
 * Plain holder for one cart row's name text, image and check box, tied to the adapter that creates
 * it.
 */
package com.mivaro.mobile.ebuy.cloud.ui.shoppingcart;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public class CartItemViewHolder {
	
	final ShoppingCartAdapter adapter;
	
	public CartItemViewHolder(ShoppingCartAdapter outerClass) {
		this.adapter = outerClass;
	}

	public TextView nameView;

	public ImageView imageView;

	public CheckBox checkBox;
	
}
