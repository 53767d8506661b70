/*
 * Turns a tap on today's unsigned row into message 4369 on the handler the adapter received.
 */
package com.mivaro.mobile.ebuy.cloud.ui.frame;

import android.view.View;

class SignClickListener  implements View.OnClickListener{
	
	final MonthSignAdapter adapter;

	SignClickListener(MonthSignAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
		adapter.handler.sendEmptyMessage(4369);
		
	}

}
