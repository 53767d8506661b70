/*
 * Click handler that moves the view's inclusive selection end one character left, then redraws the
 * highlight and refreshes selectedText.
 */
package com.mivaro.mobile.ebuy.cloud.utils;

import android.view.View;

class SelectionEndDecrementListener implements View.OnClickListener {

	final TextAutoView view;

	SelectionEndDecrementListener(TextAutoView textView) {
		this.view = textView;
	}

	@Override
	public void onClick(View view) {
		int t = this.view.selectionRange[0];
		// Does nothing when start equals end, e.g. [3,3], so at least one character stays
		// selected.
		if (!(t < this.view.selectionRange[1])) {
			return;
		}
		this.view.selectionRange[1] = (this.view.selectionRange[1] - 1);
		this.view.showHighlight();
		this.view.selectedText = (this.view.getText().toString().substring(
				this.view.selectionRange[0], this.view.selectionRange[1] + 1));
	}
}
