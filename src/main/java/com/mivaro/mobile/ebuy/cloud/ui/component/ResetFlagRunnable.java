/*
 * Runnable that clears the gallery's suppressSelectionChanged flag and then calls selectionChanged
 * on it.
 */
package com.mivaro.mobile.ebuy.cloud.ui.component;

class ResetFlagRunnable implements Runnable {
	
	final ReboundGallery gallery;
	
	ResetFlagRunnable(ReboundGallery gallery) {
		this.gallery = gallery;
	}
	
	@Override
	public void run() {
		gallery.suppressSelectionChanged = false;
		gallery.selectionChanged();
	}
}
