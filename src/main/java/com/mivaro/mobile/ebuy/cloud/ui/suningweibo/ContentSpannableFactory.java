/*
 * Spannable factory set on the share text field; newSpannable returns the default
 * Spannable.Factory result for the given text unchanged.
 */
package com.mivaro.mobile.ebuy.cloud.ui.suningweibo;

import android.text.Spannable;

class ContentSpannableFactory extends Spannable.Factory {

	final ShareMsgActivity activity;

	ContentSpannableFactory(ShareMsgActivity activity){
		this.activity=activity;
	}
	
	@Override
	public Spannable newSpannable(CharSequence source) {
		return super.newSpannable(source);
	}
}
