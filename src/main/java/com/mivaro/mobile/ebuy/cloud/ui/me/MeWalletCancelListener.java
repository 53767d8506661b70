/*
 * Wallet dialog button listener whose onClick is empty, so the button it serves runs no action of
 * its own.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me;

import android.content.DialogInterface;

class MeWalletCancelListener implements android.content.DialogInterface.OnClickListener {

	final MeWalletActivity activity;

	MeWalletCancelListener(MeWalletActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}
