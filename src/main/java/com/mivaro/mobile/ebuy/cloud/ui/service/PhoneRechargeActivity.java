package com.mivaro.mobile.ebuy.cloud.ui.service;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.SuningEBuyActivity;

/**
 * 话费充值: the mobile number (typed or picked from the contacts) and the amount; next hands them
 * to the pay-mode screen of the shopping cart.
 */
public class PhoneRechargeActivity extends SuningEBuyActivity implements View.OnClickListener {

	private static final int REQUEST_CONTACT = 1;

	private EditText phoneEdit;
	private RadioGroup amountGroup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phone_recharge);
		setTitle(R.string.charging_phone);
		phoneEdit = (EditText) findViewById(R.id.phone_recharge_number);
		amountGroup = (RadioGroup) findViewById(R.id.phone_recharge_amounts);
		findViewById(R.id.phone_recharge_contacts).setOnClickListener(this);
		findViewById(R.id.phone_recharge_next).setOnClickListener(this);
		findViewById(R.id.phone_recharge_help).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.phone_recharge_contacts:
			startActivityForResult(new Intent(this, ContactListViewActivity.class), REQUEST_CONTACT);
			break;
		case R.id.phone_recharge_help:
			startActivity(new Intent(this, PayFeesHelpActivity.class).putExtra("ActivityType", 2));
			break;
		case R.id.phone_recharge_next:
			String number = ContactListViewActivity.normalizeNumber(phoneEdit.getText().toString().trim());
			if (TextUtils.isEmpty(number)) {
				showToast(getString(R.string.yfb_error_empty_mobile));
			} else if (!ContactListViewActivity.isMobileNumber(number)) {
				showToast(getString(R.string.yfb_error_mobile));
			} else {
				String amount = ((RadioButton) findViewById(amountGroup.getCheckedRadioButtonId())).getText().toString();
				Intent intent = new Intent();
				intent.setClassName(this, "com.mivaro.mobile.ebuy.cloud.ui.shoppingcart.SelectPhonePayModeActivity");
				intent.putExtra("phonenumber", number);
				intent.putExtra("fillmoney", amount);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CONTACT && resultCode == RESULT_OK && data != null) {
			phoneEdit.setText(data.getStringExtra("numberStr"));
		}
	}
}
