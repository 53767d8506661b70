/*
 * Runnable that calls checkSelection on its ReboundGallery, so the check can be posted.
 */
package com.mivaro.mobile.ebuy.cloud.ui.component;

class CheckSelectionRunnable implements Runnable {
	
	final ReboundGallery gallery;
	
	CheckSelectionRunnable(ReboundGallery gallery) {
		this.gallery = gallery;
	}

	@Override
	public void run() {
		gallery.checkSelection();
	}
}
