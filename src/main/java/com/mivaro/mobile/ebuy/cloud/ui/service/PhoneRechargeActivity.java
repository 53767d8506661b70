/*
 * Collects a mobile number and an amount, asks their price and opens the phone pay-mode screen
 * with the answer. The contacts button starts a picker whose result fills the number field. The
 * next button normalizes and checks the number, keeps it in number, turns the checked amount label
 * into fen and sends an asynchronous price request. onSuccess and onError run their work on the UI
 * thread and hide the overlay; onSuccess then forwards the answer's values, and onError shows a
 * network error.
 */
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
import com.mivaro.mobile.ebuy.cloud.net.handler.JsonResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser.JSONDataHolder;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJsonListener;
import com.mivaro.mobile.ebuy.cloud.net.request.BaseRequest;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.utils.ParamPair;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

/**
 * 话费充值: the mobile number (typed or picked from the contacts) and the amount; next asks their
 * price (SNMobileRechargePriceView) and hands the answer to the pay-mode screen of the shopping cart.
 */
public class PhoneRechargeActivity extends SuningEBuyActivity implements View.OnClickListener, DefaultJsonListener {

	/**
	 * Request code of the contact picker, checked in onActivityResult.
	 */
	private static final int REQUEST_CONTACT = 1;

	private EditText phoneEdit;
	private RadioGroup amountGroup;
	/** The number the price query was asked for. */
	private String number;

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
			// Kept in the field so that onSuccess forwards the same number the price was asked
			// for.
			number = ContactListViewActivity.normalizeNumber(phoneEdit.getText().toString().trim());
			if (TextUtils.isEmpty(number)) {
				showToast(getString(R.string.yfb_error_empty_mobile));
			} else if (!ContactListViewActivity.isMobileNumber(number)) {
				showToast(getString(R.string.yfb_error_mobile));
			} else {
				// the amount in fen, as the price query and the pay-mode screen take it
				final String fen = ((RadioButton) findViewById(amountGroup.getCheckedRadioButtonId())).getText()
						.toString().replace("元", "") + "00";
				// A checked button labelled 50元, for example, gives fen "5000".
				final List<NameValuePair> query = new ArrayList<NameValuePair>();
				query.add(new ParamPair("mobileNum", number));
				query.add(new ParamPair("fillMoney", fen));
				showLoadingOverlay();
				// JsonResponseHandler is built with this activity as its listener, so the answer
				// reaches onSuccess or onError.
				new BaseRequest(new JsonResponseHandler(this)) {
					@Override public String getBaseUrl() { return EnvConfig.getInstance().getHttpHostName(); }
					@Override public String getPath() { return "SNMobileRechargePriceView"; }
					@Override public List<NameValuePair> getParams() { return query; }
				}.executeAsync();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The price query's answer: the operator (0 联通, 1 移动, 2 电信), province and provider of the
	 * number and the amount and its reduced price in fen, handed to the pay-mode screen.
	 */
	@Override
	public void onSuccess(final Map<String, JSONDataHolder> map) {
		runOnUiThread(new Runnable() {
			public void run() {
				hideLoadingOverlay();
				Intent intent = new Intent().putExtra("phonenumber", number);
				// Named by a string, so the compiler does not check that this class exists.
				intent.setClassName(PhoneRechargeActivity.this, "com.mivaro.mobile.ebuy.cloud.ui.shoppingcart.SelectPhonePayModeActivity");
				// Pairs of intent key and answer key: each even index names the extra sent and the
				// next index the key read, e.g. the answer's ispType goes out as operator.
				String[] extras = {"fillmoney", "fillMoney", "reducemoney", "reduceMoney", "operator", "ispType",
						"provinceid", "provinceId", "province", "provinceName", "providerNO", "providerNo"};
				for (int i = 0; i < extras.length; i += 2) {
					// All six answer keys are read; a missing one gives null from map.get.
					intent.putExtra(extras[i], map.get(extras[i + 1]).getString());
				}
				startActivity(intent);
			}
		});
	}

	@Override
	public void onError(int errorCode, final String errorMessage) {
		runOnUiThread(new Runnable() {
			public void run() {
				hideLoadingOverlay();
				// The error code and message are not shown; every failure gets the same text.
				showToast(getString(R.string.network_error_message));
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a confirmed pick with data replaces the field; the number is checked only when next
		// is pressed.
		if (requestCode == REQUEST_CONTACT && resultCode == RESULT_OK && data != null) {
			phoneEdit.setText(data.getStringExtra("numberStr"));
		}
	}
}
