/*
 * Routes taps on the login form. The login button validates the typed account and password and
 * hands them to LoginPanel.handleLoginResult. Register, forgot-password and store-card taps open
 * screens for result with request codes 0, 1 and 2, which LoginPanel.onActivityResult handles.
 */
package com.mivaro.mobile.ebuy.cloud.ui.logon;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.ui.logon.merge.VerifyStoreCardPhoneActivity;
import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;

import java.util.regex.Pattern;

class LoginPanelClickListener implements View.OnClickListener {

	final LoginPanel panel;

	LoginPanelClickListener(LoginPanel panel) {
		this.panel = panel;
	}

	/**
	 * Checks run in order, and the first failure shows its toast: empty account; an all-digit
	 * account not 11 to 20 long; empty password; password length outside minPasswordLength to 20.
	 * Example: 12345 is refused, while user12 passes the digit check.
	 */
	private void submitLogin() {
		panel.account = this.panel.accountInput.getText().toString().trim();
		panel.password = this.panel.passwordInput.getText().toString().trim();

		InputMethodManager manager = (InputMethodManager) panel.activity.getSystemService("input_method");
		View currentFocus = panel.activity.getCurrentFocus();
		if ((manager != null) && (currentFocus != null)) {
			// Flag 2 is HIDE_NOT_ALWAYS.
			manager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 2);
		}

		Pattern pattern = Pattern.compile("^\\d+$");
		if (TextUtils.isEmpty(panel.account)) {
			panel.activity.showToastRes(2131362381);
		} else if (pattern.matcher(panel.account).matches() && (panel.account.length() < 11 || panel.account.length() > 20)) {
			panel.activity.showToastRes(2131362404);
		} else if (TextUtils.isEmpty(panel.password)) {
			panel.activity.showToastRes(2131362385);
		} else if ((panel.password.length() >= panel.minPasswordLength) && panel.password.length() <= 20) {
			panel.handleLoginResult(panel.account, panel.password);
		} else {
			panel.activity.showToastRes(2131362109);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_register:
			panel.startActivityTo(RegisterActivity.class, 0);
			break;
		case R.id.et_username:
			String username = panel.accountInput.getText().toString();
			if (username != null) {
				panel.account = username;
			}
			break;
		case R.id.btn_login:
			submitLogin();
			break;
		case R.id.tv_forget_pwd:
			if (CommonUtils.getActiveNetworkInfo(panel.activity) != null) {
				panel.startActivityTo(ResetPwdStep1Activity.class, 1);
			} else {
				panel.activity.showToastRes(2131362705);
			}
			break;
		case R.id.btn_store_card:
			Intent intent = new Intent(panel.activity, VerifyStoreCardPhoneActivity.class);
			panel.activity.startActivityForResult(intent, 2);
		}
	}
}
