/*
 * A confirmation page shown after an order is submitted. It displays the order number and two
 * buttons, with clicks handled by OrderDetailClickListener and OrderButtonClickListener. It reads
 * orderId, type, orderMoney and supplierCode from the intent, matching what CodHandler sends.
 */
package com.mivaro.mobile.ebuy.cloud.ui.shoppingcart;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.SuningEBuyActivity;

/**
 * 提交订单成功
 * 
 */
public class SubmitOrderSuccessActivity extends SuningEBuyActivity {

	private TextView viewOrderText;
	private Button continueShoppingButton;
	private Button viewOrdersButton;
	/**
	 * orderId and supplierCode are package-visible, unlike orderMoney and orderType.
	 */
	String orderId;
	String supplierCode;
	private String orderMoney;
	private String orderType;
	
	private View.OnClickListener orderDetailListener = new OrderDetailClickListener(this);
	private View.OnClickListener buttonClickListener = new OrderButtonClickListener(this);
        
	/**
	 * 初始化视图
	 */
	private void initViews() {
		viewOrderText = (TextView) findViewById(R.id.tv_view_order);
		viewOrderText.setOnClickListener(orderDetailListener);
		continueShoppingButton = (Button) findViewById(R.id.btn_continue_shopping);
		continueShoppingButton.setOnClickListener(buttonClickListener);
		viewOrdersButton = (Button) findViewById(R.id.btn_view_orders);
		viewOrdersButton.setOnClickListener(buttonClickListener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.submit_order_success);
		// The views must exist before the order number is set below. The extras are required,
		// since getExtras is used without a null check.
		initViews();
		setPageName("购物流程-购物-成功下单");
		Bundle extras = getIntent().getExtras();
		orderId = extras.getString("orderId");
		orderType = extras.getString("type");
		orderMoney = extras.getString("orderMoney");
		supplierCode = extras.getString("supplierCode");
		viewOrderText.setText(getString(R.string.submit_order_number, orderId));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		// Back finishes this page and consumes the key; other keys get the default handling.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			finish();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
}
