/*
 * Receives the bank list response for BankListFragment and writes the parsed arrays and tab
 * visibility straight into the fragment's fields. The response data is a string map whose credit
 * and deposit entries hold names and icon URLs as '|'-separated lists.
 */
package com.mivaro.mobile.paysdk.ui;

import android.view.View;

import com.mivaro.mobile.paysdk.core.net.NetDataListener;
import com.mivaro.mobile.paysdk.model.CashierBean;
import com.mivaro.mobile.paysdk.utils.ToastUtil;
import com.mivaro.mobile.paysdk.utils.log.LogUtils;

import java.util.Map;

class BankListNetHelper implements NetDataListener<CashierBean> {

	final BankListFragment fragment;

	BankListNetHelper(BankListFragment f) {
		this.fragment = f;
	}

	@Override
	public void onUpdate(CashierBean cashier) {
		// A response that arrives after the fragment is detached is dropped, and the loading view
		// is left as it is.
		if (!fragment.isAdded()) {
			return;
		}
		fragment.mLoadView.hideLoadView();
		if (cashier != null) {
			Map<String, String> bankMap = (Map<String, String>) cashier.getData();
			if (bankMap.containsKey("creditBank")) {
				String bankCredit = bankMap.get("creditBank");
				String bankCreditIcon = bankMap.get("creditCardUrl");
				LogUtils.d("credit" + bankCredit);
				// split takes a regex, so the pipe is escaped. "A|bank1" becomes ["A", "bank1"],
				// and the icon string must split into the same count because rows index both
				// arrays by position.
				fragment.mCreditBank = bankCredit.split("\\|");
				fragment.mCreditIconUrl = bankCreditIcon.split("\\|");
				fragment.dataChange(fragment.mCreditBank, fragment.mCreditIconUrl);
				fragment.mBankDebitCredit.setVisibility(View.VISIBLE);
				fragment.mBankOnlyDebit.setVisibility(View.GONE);
				// The debit tab starts disabled and pressed as the selected tab. This matches the
				// deposit list, which the next block shows last when both kinds are present.
				fragment.mBankDebit.setEnabled(false);
				fragment.mBankDebit.setPressed(true);
			}
			if (bankMap.containsKey("depositBank")) {
				String bankDeposit = bankMap.get("depositBank");
				String bankDepositIcon = bankMap.get("depositCardUrl");
				LogUtils.d("deposit" + bankDeposit);
				fragment.mDepositBank = bankDeposit.split("\\|");
				fragment.mDepositIconUrl = bankDepositIcon.split("\\|");
				// When there are no credit banks, the debit-only label replaces the tabs.
				if (fragment.mCreditBank == null) {
					fragment.mBankDebitCredit.setVisibility(View.GONE);
					fragment.mBankOnlyDebit.setVisibility(View.VISIBLE);
					fragment.mBankOnlyDebit.setEnabled(false);
				}
				fragment.dataChange(fragment.mDepositBank, fragment.mDepositIconUrl);
			}
		} else {
			ToastUtil.showMessage("bank error");
		}

	}

}
