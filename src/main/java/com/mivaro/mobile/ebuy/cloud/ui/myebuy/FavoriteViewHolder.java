/*
 * Caches one favorite row's child views, including the buy button, so recycled rows skip
 * findViewById.
 */
package com.mivaro.mobile.ebuy.cloud.ui.myebuy;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class FavoriteViewHolder {

	 TextView name;

	 ImageView image;

	 //商品价格
	 ImageView pricePic;

	 Button buyButton;

}
