package com.mivaro.mobile.ebuy.cloud.common.image;

public interface OnScrollPositionListener {
	/**
	 * when scroll list gets scrolled, reports the first visible item, the number of visible items and the total number of items.
	 * @param firstVisibleItem : index of the first visible item
	 * @param visibleItemCount : number of visible items
	 * @param totalItemCount : total number of items
	 */
	void onScrollChanged(int firstVisibleItem, int visibleItemCount,int totalItemCount);
}
