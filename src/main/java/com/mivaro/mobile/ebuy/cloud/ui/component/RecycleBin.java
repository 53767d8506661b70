package com.mivaro.mobile.ebuy.cloud.ui.component;

import android.util.SparseArray;
import android.view.View;

/**
 * Recycle store of which the sparse array holding the views' reference.
 */
class RecycleBin {
	
	/**
	 * The owner of views.
	 */
	final ReboundAbsSpinner spinner;
	
	/**
	 * Keyed by adapter position, so each position holds at most one scrap view.
	 */
	private SparseArray<View> views;
	
	RecycleBin(ReboundAbsSpinner spinner) {
		this.spinner = spinner;
		
		views = new SparseArray<View>();
	}
	
	/**
	 * Return the view which sub position equals position of the views' reference,
	 * removing it from the store.
	 * 
	 * @param position the position to identify the reference view.
	 * 
	 * @return the reference view which fit the position.
	 */
	View getScrapView(int position) {
		// Removing the view on a hit stops the same view from being handed out twice.
		View view = views.get(position);
		if (view != null) {
			views.delete(position);
		}
		return view;
	}
	
	/**
	 * Clear the reference views.
	 */
	void clearScrapViews() {
		// Each view is removed as detached before the array is emptied, so none is left attached
		// to the spinner.
		SparseArray<View> scrapViews = views;
		int N = scrapViews.size();
		for (int i = 0; i < N; i++) {
			View victim = scrapViews.valueAt(i);
			if (victim != null) {
				spinner.removeDetachedView(victim, true);
			}
		}
		scrapViews.clear();
	}

	/**
	 * Add a reference view to the sparse array.
	 * 
	 * @param position the position of the reference view.
	 * @param view the reference view.
	 */
	public void addScrapView(int position, View view) {
		// Any view already held at this position is replaced and is not detached.
		views.put(position, view);
	}
}
