/*
 * Click handler that moves the inclusive selection end one character right, then redraws the
 * highlight and refreshes selectedText.
 */
package com.mivaro.mobile.ebuy.cloud.utils;

import android.view.View;

class SelectionEndIncrementListener implements View.OnClickListener {

	final TextAutoView view;

	SelectionEndIncrementListener(TextAutoView textView) {
		this.view = textView;
	}

	@Override
	public void onClick(View view) {
		int t = this.view.getText().toString().length();
		// The end may reach at most length - 1: with 5 characters, an end of 4 stops here.
		if (!(this.view.selectionRange[1] + 1 < t)) {
			return;
		}
		this.view.selectionRange[1] = (this.view.selectionRange[1] + 1);
		this.view.showHighlight();
		this.view.selectedText = (this.view.getText().toString().substring(
				this.view.selectionRange[0], this.view.selectionRange[1] + 1));
	}
}
