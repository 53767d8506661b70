/*
 * Click handler that grows the selection by moving its start one character left, then redraws and
 * refreshes selectedText.
 */
package com.mivaro.mobile.ebuy.cloud.utils;

import android.view.View;

class SelectionStartDecrementListener implements View.OnClickListener {

	final TextAutoView view;

	SelectionStartDecrementListener(TextAutoView textView) {
		this.view = textView;
	}

	@Override
	public void onClick(View view) {
		// Index 0 is the lower bound, so the start never goes negative.
		if (!(this.view.selectionRange[0] > 0)) {
			return;
		}
		this.view.selectionRange[0] = (this.view.selectionRange[0] - 1);
		this.view.showHighlight();
		this.view.selectedText = (this.view.getText().toString().substring(
				this.view.selectionRange[0], this.view.selectionRange[1] + 1));
	}
}
