/*
 * Forwards every click, whatever view it is attached to, to YfbBalanceActivity.startActivation.
 */
package com.mivaro.mobile.ebuy.cloud.ui.myebuy.myyfb;

import android.view.View;

/**
 * The activate button: opens the activation screen, which also covers binding a mobile first.
 */
class BalanceClickListener implements View.OnClickListener {

	final YfbBalanceActivity activity;

	BalanceClickListener(YfbBalanceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivation();
	}
}
