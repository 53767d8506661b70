/*
 * Opens RegisterConstitutionOrProtocol with a fixed page address in the url extra and a fixed
 * title in the title extra; the screen is not started for result.
 */
package com.mivaro.mobile.ebuy.cloud.ui.logon;

import android.content.Intent;
import android.view.View;

class MembershipClauseClickListener implements View.OnClickListener {

	final RegisterActivity activity;

	MembershipClauseClickListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, RegisterConstitutionOrProtocol.class)
				.putExtra("url", "http://img.shop.example/prmpage/wap/protocol/regulations.html").putExtra("title", "示例商城会员章程"));
	}

}
