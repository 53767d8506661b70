/*
 * Caches the child views of one selection-list row, so buildItemView skips findViewById on
 * recycled rows.
 */
package com.mivaro.mobile.ebuy.cloud.ui.myebuy;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class FavoriteCheckViewHolder {

	 TextView name;

	 ImageView image;

	 //商品价格
	 ImageView pricePic;
	 CheckBox checkBox;
	 RelativeLayout checkContainer;
}
