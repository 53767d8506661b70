/*
 * Lets the user choose an area and a paying unit, type a bill account number and query the amount
 * owed. The area and company rows start choosers for a result. A new area clears the chosen
 * company, and the company chooser opens only once an area is held, because its list is filtered
 * by that area. query() checks the inputs, shows the overlay and sends an AccountInfoCallback
 * built with this activity's handler. The answer arrives as a message that hides the overlay and
 * then either shows the owed text, or hides it and toasts the stored failure text.
 */
package com.mivaro.mobile.ebuy.cloud.ui.service;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.SuningEBuyActivity;
import com.mivaro.mobile.ebuy.cloud.lookup.AccountInfoCallback;

/**
 * 水电煤缴费: the user picks the area (AreaChooseActivity) and the paying unit
 * (CompanyChooseActivity), types the account number on the bill and queries what is owed
 * (AccountInfoCallback: 4864 found, 4865 not found with the text given to setSelectedKey).
 */
public class PaymentHomeActivity extends SuningEBuyActivity implements View.OnClickListener {

	/** The fee type the area and company lists are filtered by. */
	static final String FEE_TYPE = "1";

	/**
	 * Request codes that onActivityResult uses to tell the two choosers apart, so their values
	 * must differ.
	 */
	private static final int REQUEST_AREA = 1;
	private static final int REQUEST_COMPANY = 2;

	private TextView areaText;
	private TextView companyText;
	private EditText accountEdit;
	private TextView resultText;

	/**
	 * All null until the matching chooser returns; query() requires areaCode and companyId, while
	 * companyCode is sent as it is.
	 */
	private String areaCode;
	private String companyCode;
	private String companyId;

	/** The text of the last failed query. */
	private String selectedKey;

	/**
	 * Replaced by each query; a 4864 message reads customerName and payAmount from whichever
	 * instance is held when it arrives.
	 */
	private AccountInfoCallback accountInfo;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Hidden for every message, even a code that neither branch handles.
			hideLoadingOverlay();
			if (msg.what == 4864) {
				resultText.setText(getString(R.string.payment_home_owed, accountInfo.customerName,
						accountInfo.payAmount));
				resultText.setVisibility(View.VISIBLE);
			} else if (msg.what == 4865) {
				resultText.setVisibility(View.GONE);
				// An empty or null selectedKey falls back to the generic no-account text.
				showToast(TextUtils.isEmpty(selectedKey) ? getString(R.string.payment_home_no_account) : selectedKey);
			}
		}
	};

	public void setSelectedKey(String selectedKey) {
		this.selectedKey = selectedKey;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.payment_home);
		setTitle(R.string.charging_home);
		areaText = (TextView) findViewById(R.id.payment_home_area);
		companyText = (TextView) findViewById(R.id.payment_home_company);
		accountEdit = (EditText) findViewById(R.id.payment_home_account);
		resultText = (TextView) findViewById(R.id.payment_home_result);
		areaText.setOnClickListener(this);
		companyText.setOnClickListener(this);
		findViewById(R.id.payment_home_query).setOnClickListener(this);
		findViewById(R.id.payment_home_help).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.payment_home_area:
			startActivityForResult(new Intent(this, AreaChooseActivity.class).putExtra("strType", FEE_TYPE),
					REQUEST_AREA);
			break;
		case R.id.payment_home_company:
			if (areaCode == null) {
				showToast(getString(R.string.payment_home_area_first));
			} else {
				startActivityForResult(new Intent(this, CompanyChooseActivity.class).putExtra("strType", FEE_TYPE)
						.putExtra("areaCode", areaCode), REQUEST_COMPANY);
			}
			break;
		case R.id.payment_home_query:
			query();
			break;
		case R.id.payment_home_help:
			startActivity(new Intent(this, PayFeesHelpActivity.class).putExtra("ActivityType", 1));
			break;
		default:
			break;
		}
	}

	private void query() {
		// Trimmed, so an account of only spaces counts as empty.
		String account = accountEdit.getText().toString().trim();
		// The choices are checked before the account, so a missing choice is reported first.
		if (areaCode == null || companyId == null) {
			showToast(getString(R.string.payment_home_choose));
		} else if (TextUtils.isEmpty(account)) {
			showToast(getString(R.string.payment_home_account_empty));
		} else {
			accountInfo = new AccountInfoCallback(this, handler);
			accountInfo.setParams(FEE_TYPE, areaCode, companyId, account, companyCode);
			showLoadingOverlay();
			accountInfo.submit();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled chooser, or one that returns no data, leaves the current choice unchanged.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		if (requestCode == REQUEST_AREA) {
			areaCode = data.getStringExtra("areaCode");
			areaText.setText(data.getStringExtra("areaName"));
			// A new area needs its own paying unit.
			companyCode = null;
			companyId = null;
			companyText.setText(R.string.payment_home_company_hint);
		} else if (requestCode == REQUEST_COMPANY) {
			companyCode = data.getStringExtra("CompanyCode");
			companyId = data.getStringExtra("Companyid");
			companyText.setText(data.getStringExtra("CompanyName"));
		}
	}
}
