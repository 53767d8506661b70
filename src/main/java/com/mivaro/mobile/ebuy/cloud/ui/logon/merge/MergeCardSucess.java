/*
 * Shows the result of a merge from the "data" map extra: account, card number, phone and a
 * formatted points value. finishWithResult returns the displayed card number as "account",
 * together with the "password" extra received from the caller, and handleBackKey routes the back
 * key into it. The confirm button and the root layout each get their own listener holding this
 * activity.
 */
package com.mivaro.mobile.ebuy.cloud.ui.logon.merge;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.SuningEBuyActivity;
import com.mivaro.mobile.sdk.util.ActivityNavigator;

import java.util.HashMap;

/**
 * 会员注册登录-注册并合并-合并成功
 *
 */
public class MergeCardSucess extends SuningEBuyActivity {
	private TextView accountText;
	private TextView phoneText;
	private TextView cardNumText;
	private TextView achieveText;
	private Button confirmButton;

	private LinearLayout rootLayout;

	private View.OnClickListener clickListener;

	{
		clickListener = new MergeCardSucessNextListener(this);
	}

	private void initViews() {
		accountText = (TextView) findViewById(R.id.edit_account);
		cardNumText = (TextView) findViewById(R.id.card_num);
		phoneText = (TextView) findViewById(R.id.phone_num);
		achieveText = (TextView) findViewById(R.id.text_achieve);
		confirmButton = (Button) findViewById(R.id.btn_confirm);
		confirmButton.setOnClickListener(clickListener);

		// getExtras() must be non-null and hold a HashMap under "data"; otherwise this line
		// throws. Keys missing from the map set null text, which a TextView shows as empty.
		HashMap<String, String> data = (HashMap<String, String>) this.getIntent().getExtras().get("data");
		accountText.setText(data.get("suningAccount"));
		cardNumText.setText(data.get("cardNum"));
		phoneText.setText(data.get("cellphone"));
		// An empty or missing value shows "0分". Any other value is grouped with ',' through
		// formatNumber before the suffix is added.
		String achieve = data.get("achieve");
		if (TextUtils.isEmpty(achieve)) {
			achieveText.setText("0分");
		} else {
			achieveText.setText(ActivityNavigator.formatNumber(achieve, 3, 0, ',') + "分");
		}
	}

	final void finishWithResult() {
		Intent intent = new Intent();
		// The value returned as "account" is the card number text shown on screen, not the typed
		// account.
		intent.putExtra("account", cardNumText.getText().toString());
		intent.putExtra("password", this.getIntent().getStringExtra("password"));
		this.setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	protected boolean handleBackKey() {
		// Always returns true, so a back press returns RESULT_OK with the data instead of
		// cancelling.
		finishWithResult();
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_merge_card_sucess);
		showToast("账号合并");
		showInfoDialog("会员-登录注册-合并成功");
		initViews();
		rootLayout = (LinearLayout) findViewById(R.id.layout_root);
		rootLayout.setOnClickListener(new MergeCardSucessBackListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		// Back is consumed whenever handleBackKey returns true. Every other key returns false
		// without reaching the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (this.handleBackKey()) {
				return true;
			}
			return super.onKeyDown(keyCode, keyEvent);
		}
		return false;
	}
}
