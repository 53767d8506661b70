/*
 * Stores the value passed to onPageSelected into RegisterActivity.pendingResultCode when it is -2
 * or -3 and ignores every other value. On -3 it also scrolls the form into view if the confirm
 * field has focus; later focus changes are covered by KeyboardFocusListener.
 */
package com.mivaro.mobile.ebuy.cloud.ui.logon;

import com.mivaro.mobile.ebuy.cloud.widget.KeyboardLayout;
import com.mivaro.mobile.ebuy.cloud.widget.PageSelectListener;

class KeyboardStateListener implements PageSelectListener {

	final RegisterActivity activity;

	KeyboardStateListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int pageIndex) {
		if (pageIndex == -2) {
			activity.pendingResultCode = pageIndex;
		} else if (pageIndex == -3) {
			if (activity.confirmInput.hasFocus()) {
				KeyboardLayout.scrollToView(activity.scrollView, activity.formLayout);
			}
			activity.pendingResultCode = pageIndex;
		}
	}

}
