/*
 * Holds the icon, name and delete check box of one my-store row, looked up once per inflated view
 * so the row can be rebound without further lookups.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.emotion;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;

/**
 * 我的商店表情下载列表项Holder类
 */
class ShopItemHolder {
	final EmotionShopListAdapter adapter;

	ImageView icon;// 商店图标
	TextView name;// 商店名称
	/**
	 * Toggled by ShopItemClickListener while the adapter is in selection mode.
	 */
	CheckBox checkBox;// 表情包删除选择框

	public ShopItemHolder(EmotionShopListAdapter adapter, View view) {
		this.adapter = adapter;
		icon = (ImageView) view.findViewById(R.id.shop_icon);
		name = (TextView) view.findViewById(R.id.shop_name);
		checkBox = (CheckBox) view.findViewById(R.id.shop_del_check);
	}
}
