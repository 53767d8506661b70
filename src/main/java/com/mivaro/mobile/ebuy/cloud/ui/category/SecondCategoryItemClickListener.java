/*
 * Opens MixSearchActivitys for the clicked second-level category, read from the activity's
 * categories list at the clicked position, with the same extras openSearch uses.
 */
package com.mivaro.mobile.ebuy.cloud.ui.category;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.mivaro.mobile.ebuy.cloud.model.Categorys;
import com.mivaro.mobile.ebuy.cloud.ui.search.MixSearchActivitys;

class SecondCategoryItemClickListener implements AdapterView.OnItemClickListener {

	final SecondCategoryActivity activity;

	SecondCategoryItemClickListener(SecondCategoryActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> adapterView, View view, int pos,
			long id) {
		final Categorys category = activity.categories.get(pos);
		String categoryCf = category.getmCf();
		Intent intent = new Intent(activity,
				MixSearchActivitys.class);
		intent.putExtra("categoryName", category.getCategoryName());
		intent.putExtra("catalogId", category.getCatalogId());
		// categoryCf is added only when non-null and non-empty; name, catalog id and code are
		// always put, even when null.
		if (categoryCf != null && !"".equals(categoryCf)) {
			intent.putExtra("categoryCf", categoryCf);
		}
		intent.putExtra("categoryCode", category.getCategoryCode());
		activity.startActivity(intent);
	}
}
