/*
 * Click listener that closes the given MergeRegisterActivity by calling its finish() whenever the
 * view is tapped.
 */
package com.mivaro.mobile.ebuy.cloud.ui.logon.merge;

import android.view.View;

/**
 * 关闭Activity
 * 
 *
 */
class FinishClickListener implements View.OnClickListener {
	final MergeRegisterActivity activity;

	FinishClickListener(MergeRegisterActivity mergeRegisterActivity) {
		this.activity = mergeRegisterActivity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
