/*
 * Jumps the city list to the first city of a touched index letter and shows that letter as a tip.
 */
package com.mivaro.mobile.ebuy.cloud.ui.store;

import com.mivaro.mobile.ebuy.cloud.ui.group.OnTouchingLetterChangedListener;

class CityLetterListener implements OnTouchingLetterChangedListener {

	

	CityLetterListener(
			CityListActivity cityListActivity) {
		this.activity = cityListActivity;
	}

	final CityListActivity activity;
	@Override
	public void onTouchingLetterChanged(String s) {
		// Letters with no city are ignored. The header count is added because alphaIndexer holds
		// list indexes, not row positions.
		if (activity.alphaIndexer.get(s) != null) {
			int position = activity.alphaIndexer.get(s);
			activity.listView.setSelection(position + activity.listView.getHeaderViewsCount());
			String letter = activity.cityNames[position];
    		activity.showLetterTip(letter);
		}
	}

}
