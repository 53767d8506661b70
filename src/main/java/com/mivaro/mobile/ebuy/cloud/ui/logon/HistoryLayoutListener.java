/*
 * On the first global layout, builds the history popup at the bottom line's width with height -2,
 * the platform's wrap-content value. Every later layout pass only reloads the history into the
 * existing popup.
 */
package com.mivaro.mobile.ebuy.cloud.ui.logon;

import android.view.ViewTreeObserver;
import android.widget.ImageView;

class HistoryLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final LoginPanel panel;

	private final ImageView bottomLine;
	private final ImageView arrowImg;

	HistoryLayoutListener(LoginPanel panel, ImageView bottomImg, ImageView arrowImg) {
		this.panel = panel;
		bottomLine = bottomImg;
		this.arrowImg = arrowImg;
	}

	@Override
	public void onGlobalLayout() {
		if (panel.firstLayout) {
			panel.showHistoryPopup(panel.historyList, this.bottomLine.getWidth(), -2, arrowImg);
			panel.firstLayout = false;
		} else {
			panel.refreshHistory(panel.historyList);
		}
	}

}
