/*
 * Click handler that copies the owning view's selected text to the clipboard and closes its
 * selection popup.
 */
package com.mivaro.mobile.ebuy.cloud.utils;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;

class CopyClickListener implements View.OnClickListener {

	final TextAutoView view;

	CopyClickListener(TextAutoView textView) {
		this.view = textView;
	}

	@Override
	public void onClick(View view) {
		ClipboardManager cmb = (ClipboardManager) this.view.getContext()
				.getSystemService(Context.CLIPBOARD_SERVICE);
		cmb.setText(this.view.selectedText);
		// Turning highlighting off and restoring the normal text colour before invalidate makes
		// the redraw show plain, unselected text.
		this.view.highlighting = false;
		this.view.paint.setColor(this.view.textColor);
		this.view.invalidate();
		this.view.popupWindow.dismiss();
	}
}
