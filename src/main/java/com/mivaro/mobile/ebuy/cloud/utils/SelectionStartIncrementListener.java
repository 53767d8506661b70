/*
 * Click handler that moves the selection start one character right, then redraws and refreshes
 * selectedText.
 */
package com.mivaro.mobile.ebuy.cloud.utils;

import android.view.View;

class SelectionStartIncrementListener implements View.OnClickListener {

	final TextAutoView view;

	SelectionStartIncrementListener(TextAutoView textView) {
		this.view = textView;
	}

	@Override
	public void onClick(View view) {
		// The start may not pass the end: from [4,5] it moves to [5,5] and then stops, leaving one
		// character.
		if (!(this.view.selectionRange[0] < this.view.selectionRange[1])) {
			return;
		}
		this.view.selectionRange[0] = (this.view.selectionRange[0] + 1);
		this.view.showHighlight();
		this.view.selectedText = (this.view.getText().toString().substring(
				this.view.selectionRange[0], this.view.selectionRange[1] + 1));
	}
}
