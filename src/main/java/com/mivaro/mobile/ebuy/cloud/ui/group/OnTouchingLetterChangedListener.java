/*
 * Callback that receives the letter string currently touched on the index bar.
 */
package com.mivaro.mobile.ebuy.cloud.ui.group;

public interface OnTouchingLetterChangedListener {
	public void onTouchingLetterChanged(String s);
}
