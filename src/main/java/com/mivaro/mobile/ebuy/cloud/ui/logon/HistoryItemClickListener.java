/*
 * Copies the chosen entry's user name into the account field and clears the password. It focuses
 * the password field before dismissing the popup, so HistoryDismissListener then leaves focus
 * there.
 */
package com.mivaro.mobile.ebuy.cloud.ui.logon;

import android.view.View;
import android.widget.AdapterView;

class HistoryItemClickListener implements AdapterView.OnItemClickListener {

	final LoginPanel panel;

	HistoryItemClickListener(LoginPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		panel.accountInput.setText(panel.historyList.get(position).getUserName());
		panel.passwordInput.setText("");
		panel.passwordInput.requestFocus();
		panel.historyPopup.dismiss();
	}
}
