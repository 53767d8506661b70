/*
 * Item click handler for the shop list. It looks up the clicked shop in listAdapter and opens its
 * detail page, passing it under "comId".
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.emotion;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.mivaro.mobile.ebuy.cloud.im.model.EmotionShopDetail;

/**
 * 表情商店中的搜索Item的点击事件监听器
 */
class ShopSearchItemClickListener implements AdapterView.OnItemClickListener {
	final EmotionShopListActivity activity;

	ShopSearchItemClickListener(EmotionShopListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position must fall within listAdapter's items, because getShop indexes the shop list
		// directly with no offset.
		EmotionShopDetail detail = activity.listAdapter.getShop(position);
		Intent intent = new Intent();
		intent.putExtra("comId", detail);
		intent.setClass(activity, EmotionShopDetailActivity.class);
		activity.startActivity(intent);
	}
}
