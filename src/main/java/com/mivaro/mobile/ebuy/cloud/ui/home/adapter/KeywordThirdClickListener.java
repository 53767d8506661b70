/*
 * Searches the keyword in a row's third slot; this needs an adapter built with a SearchActivity,
 * since the Context-only constructor leaves searchActivity null.
 */
package com.mivaro.mobile.ebuy.cloud.ui.home.adapter;

import android.view.View;

class KeywordThirdClickListener implements View.OnClickListener {

	private final int position;
	final KeywordAdapter adapter;

	KeywordThirdClickListener(KeywordAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.searchActivity.searchKeyword(adapter.keywords.get(position));
	}

}
