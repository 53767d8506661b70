/*
 * Maps a clicked row view to an index into that row's sub-category list and hands both to the
 * adapter's openSearch. The icon is 0, and the second, third and fourth names are 1, 2 and 3.
 */
package com.mivaro.mobile.ebuy.cloud.ui.category;

import android.view.View;

import com.mivaro.mobile.ebuy.cloud.R;

import java.util.List;

class RedBabyItemClickListener implements View.OnClickListener {

	final RedBabyCategoryAdapter adapter;
	private final List items;

	RedBabyItemClickListener(RedBabyCategoryAdapter adapter, List items) {
		this.adapter = adapter;
		this.items = items;
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.red_baby_category_item_icon:
			adapter.openSearch(items, 0);
			break;
		case R.id.red_baby_category_second_item:
			adapter.openSearch(items, 1);
			break;
		case R.id.red_baby_category_third_item:
			adapter.openSearch(items, 2);
			break;
		case R.id.red_baby_category_fourth_item:
			adapter.openSearch(items, 3);
			break;
		}
	}
}
