/*
 * Shows five help paragraphs for one of two payment topics. onCreate sets the layout, initViews
 * looks up five text views, and setupContent fills them according to the "ActivityType" int extra.
 * A value of 1 loads the utility-payment strings and 2 loads the phone-recharge strings, each
 * after a toast naming the topic. Any other value leaves the layout's own text. initViews must run
 * before setupContent, which writes into the fields it fills.
 */
package com.mivaro.mobile.ebuy.cloud.ui.service;

import android.os.Bundle;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.SuningEBuyActivity;

public class PayFeesHelpActivity extends SuningEBuyActivity  {

	/**
	 * item1Text
	 */
	private TextView item1Text;

	/**
	 * item2Text
	 */
	private TextView item2Text;

	/**
	 * item3Text
	 */
	private TextView item3Text;

	/**
	 * item4Text
	 */
	private TextView item4Text;

	/**
	 * item5Text
	 */
	private TextView item5Text;

	/**
	 * activityType 1 水电煤缴费帮助, 2 话费充值帮助
	 */
	private int activityType;

	/**
	 * initViews()
	 * 
	 * 初始化view
	 * 
	 */
	private void initViews() {
		// Valid only after setContentView; before it, findViewById returns null for every id.
		item1Text = (TextView) this.findViewById(R.id.item1_text);
		item2Text = (TextView) this.findViewById(R.id.item2_text);
		item3Text = (TextView) this.findViewById(R.id.item3_text);
		item4Text = (TextView) this.findViewById(R.id.item4_text);
		item5Text = (TextView) this.findViewById(R.id.item5_text);
	}

	/**
	 * setupContent()
	 * 
	 * 设置显示内容
	 * 
	 */
	private void setupContent() {

		// getExtras() is null for an intent without extras, which would throw here. A missing key
		// makes getInt return 0, which matches neither branch, so the texts stay unchanged.
		activityType = getIntent().getExtras().getInt("ActivityType");

		/**
		 * 水电气缴费帮助内容
		 */
		if (1 == activityType) {
			// Each topic sets all five text views, so nothing from the layout defaults remains
			// when the type is 1 or 2.
			showToast("水电煤缴费帮助");
			item1Text.setText(getResources().getString(
					R.string.cust_pay_fees_help_item_1_text_sdq));
			item2Text.setText(getResources().getString(
					R.string.cust_pay_fees_help_item_2_text_sdq));
			item3Text.setText(getResources().getString(
					R.string.cust_pay_fees_help_item_3_text_sdq));
			item4Text.setText(getResources().getString(
					R.string.cust_pay_fees_help_item_4_text_sdq));
			item5Text.setText(getResources().getString(
					R.string.cust_pay_fees_help_item_5_text_sdq));
		}
		/**
		 * 话费充值帮助内容
		 */
		else if (2 == activityType) {
			showToast("话费充值帮助");
			item1Text.setText(getResources().getString(
					R.string.cust_pay_fees_help_item_1_text_phone));
			item2Text.setText(getResources().getString(
					R.string.cust_pay_fees_help_item_2_text_phone));
			item3Text.setText(getResources().getString(
					R.string.cust_pay_fees_help_item_3_text_phone));
			item4Text.setText(getResources().getString(
					R.string.cust_pay_fees_help_item_4_text_phone));
			item5Text.setText(getResources().getString(
					R.string.cust_pay_fees_help_item_5_text_phone));
		}
	}

	/**
	 * @param savedInstanceState
	 * 
	 *            创建Activity
	 * 
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews, or all five lookups return null and
		// setupContent throws.
		setContentView(R.layout.content_fragment_pay_fees_help);

		// 初始化属性
		initViews();
		// 设置显示内容
	    setupContent();
	}

}
