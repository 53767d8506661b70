/*
 * Item click handler for the shop list activity's banner. It maps the clicked position to a detail
 * from bannerAdapter and opens the detail page with that detail.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.emotion;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.mivaro.mobile.ebuy.cloud.im.model.EmotionShopDetail;

/**
 * 表情商店广告栏项点击事件监听器
 */
class ShopListItemClickListener implements AdapterView.OnItemClickListener {
	final EmotionShopListActivity activity;

	ShopListItemClickListener(EmotionShopListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long itemid) {
		EmotionShopDetail detail = activity.bannerAdapter.getDetail(position);
		Intent intent = new Intent();
		// Every entry point into EmotionShopDetailActivity in these files passes the shop under
		// the same "comId" key.
		intent.putExtra("comId", detail);
		intent.setClass(activity, EmotionShopDetailActivity.class);
		activity.startActivity(intent);
	}
}
