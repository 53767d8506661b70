/*
 * Shows a menu of four payment categories and opens a follow-up screen when one of them is tapped.
 * onCreate sets the layout and title, then calls initViews to look up the four entry layouts and
 * bindListeners to make this activity their click handler. onClick dispatches on the tapped view's
 * id. Phone recharge starts PhoneRechargeActivity and home utility payment starts
 * PaymentHomeActivity through ActivityNavigator.
 */
package com.mivaro.mobile.ebuy.cloud.ui.service;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.SuningEBuyActivity;
import com.mivaro.mobile.sdk.util.ActivityNavigator;

public class ActivityChargingPayment extends SuningEBuyActivity implements
		View.OnClickListener {

	/**
	 * 话费缴费
	 */
	private LinearLayout phoneRechargeLayout;

	/**
	 * 水电煤缴费
	 */
	private LinearLayout paymentHomeLayout;

	/**
	 * 交通罚款
	 */
	private LinearLayout layoutThree;

	/**
	 * 车辆违章
	 */
	private LinearLayout layoutFour;

	/**
	 * initViews()
	 * 
	 * 初始化view
	 * 
	 */
	private void initViews() {
		phoneRechargeLayout = (LinearLayout) this
				.findViewById(R.id.phone_recharge);
		paymentHomeLayout = (LinearLayout) this
				.findViewById(R.id.payment_for_home);
		layoutThree = (LinearLayout) this.findViewById(R.id.transportation_fine);
		layoutFour = (LinearLayout) this.findViewById(R.id.vehicle_rule_breaking);
	}

	/**
	 * bindListeners()
	 * 
	 * 绑定监听事件
	 * 
	 */
	private void bindListeners() {
		// Each field must already hold the view found by initViews; if an id were absent from the
		// layout, the field would be null and this call would throw.
		phoneRechargeLayout.setOnClickListener(this);
		paymentHomeLayout.setOnClickListener(this);
		layoutThree.setOnClickListener(this);
		layoutFour.setOnClickListener(this);
	}

	/**
	 * @param v
	 * 
	 * 点击事件
	 * 
	 */
	@Override
	public void onClick(View v) {
		// The ids compared here are the same four that initViews looked up, so each registered
		// layout reaches one case.
		switch (v.getId()) {
		case R.id.phone_recharge:
			ActivityNavigator.startActivity(this, PhoneRechargeActivity.class);
			break;
		case R.id.payment_for_home:
			ActivityNavigator.startActivity(this, PaymentHomeActivity.class);
			break;
		case R.id.transportation_fine:
			break;
		case R.id.vehicle_rule_breaking:
			break;
		default:
			break;
		}
	}

	/**
	 * @param savedInstanceState
	 * 
	 * 创建Activity方法
	 * 
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_activity_category);
		setTitle(R.string.action_bar_title_charging_payment);
		// initViews has to run before bindListeners, because the listeners are set on the fields
		// that initViews fills.
		initViews();
		bindListeners();
	}
}
