/*
 * Lets the user pick which phone to bind, the account phone ("ebuyPhone") or the card phone
 * ("cardPhone"), both passed in by the caller. The account phone is preselected, and the listener
 * holding this activity handles the buttons. submitSelection returns the chosen number as
 * "bindPhone", which MergeAccoutActivity's 1014 branch uses to request an SMS code.
 */
package com.mivaro.mobile.ebuy.cloud.ui.logon.merge;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.SuningEBuyActivity;

/**
 * 会员注册登录-账号合并-选择要绑定的手机号
 *
 */
public class PhoneSelectActivity extends SuningEBuyActivity {
	Button confirmButton;
	Button ebuyPhoneButton;
	Button cardPhoneButton;

	private TextView cardPhoneText;
	private TextView ebuyPhoneText;

	private String ebuyPhone;
	private String cardPhone;

	private View.OnClickListener clickListener;

	{
		clickListener = new PhoneSelectClickListener(this);
	}

	private void initViews() {
		confirmButton = (Button) findViewById(R.id.btn_confirm);
		ebuyPhoneButton = (Button) findViewById(R.id.btn_select_ebuy_phone);
		cardPhoneButton = (Button) findViewById(R.id.btn_select_card_phone);
		cardPhoneText = (TextView) findViewById(R.id.edit_card_phone);
		ebuyPhoneText = (TextView) findViewById(R.id.edit_ebuy_phone);

		confirmButton.setOnClickListener(clickListener);
		ebuyPhoneButton.setOnClickListener(clickListener);
		cardPhoneButton.setOnClickListener(clickListener);
		ebuyPhone = this.getIntent().getStringExtra("ebuyPhone");
		cardPhone = this.getIntent().getStringExtra("cardPhone");
		cardPhoneText.setText(cardPhone);
		ebuyPhoneText.setText(ebuyPhone);
		// Because of this preselection, confirming without touching anything returns ebuyPhone.
		ebuyPhoneButton.setSelected(true);
	}

	final void submitSelection() {
		// With neither button selected, a toast is shown and the screen stays open with no result
		// set.
		if (!ebuyPhoneButton.isSelected() && !cardPhoneButton.isSelected()) {
			showLongToast("请选择要绑定的手机号");
		} else {
			// If both buttons are selected, the account phone wins.
			String bindPhone = ebuyPhoneButton.isSelected() ? ebuyPhone : cardPhone;
			Intent intent = new Intent();
			intent.putExtra("bindPhone", bindPhone);
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone_select);
		showToast("账号合并");
		showInfoDialog("会员-登录-账号合并");
		initViews();
		registerActivity(this);
	}
}
