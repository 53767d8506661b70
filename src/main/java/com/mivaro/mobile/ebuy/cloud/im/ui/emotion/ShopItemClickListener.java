/*
 * Click handler for a my-store row. In selection mode it toggles the row's delete check box;
 * otherwise it opens the detail page, passing the shop under "comId".
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.emotion;

import android.content.Intent;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.im.model.EmotionShopDetail;

/**
 * 我的商店列表单项点击监听器
 */
class ShopItemClickListener implements View.OnClickListener {
	final EmotionShopListAdapter adapter;
	private ShopItemHolder holder;
	private EmotionShopDetail shop;

	public ShopItemClickListener(EmotionShopListAdapter adapter, ShopItemHolder holder, EmotionShopDetail shop) {
		this.adapter = adapter;
		this.holder = holder;
		this.shop = shop;
	}

	@Override
	public void onClick(View v) {
		// selectable is read at click time, so switching the adapter's mode takes effect for
		// existing listeners without rebinding rows.
		if (adapter.selectable) {
			holder.checkBox.setChecked(!holder.checkBox.isChecked());
		} else {
			Intent intent = new Intent();
			intent.putExtra("comId", shop);
			intent.setClass(adapter.context, EmotionShopDetailActivity.class);
			adapter.context.startActivity(intent);
		}
	}
}
