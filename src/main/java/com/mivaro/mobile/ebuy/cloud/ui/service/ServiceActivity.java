/*
 * After-sales service home. The type row opens a list dialog, the number row and submit button use
 * listener objects given this activity, and the charging button opens the payments. The sale
 * number lives in SaleOrderHolder.saleOrderNo rather than here. showSaleOrder reads it, and
 * submitService only checks it before opening the installation screen.
 */
package com.mivaro.mobile.ebuy.cloud.ui.service;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.SuningEBuyActivity;

/**
 * 服务: the after-sales service home. The user picks the service order type and the sale order
 * number (from GetSaleNumActivity, kept in SaleOrderHolder), then submits to see the installation
 * appointments of that number. 缴费充值 opens the payments.
 */
public class ServiceActivity extends SuningEBuyActivity {

	/** 服务单类型 */
	private TextView orderTypeText;

	/** 销售单号 */
	private TextView orderNumberText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_home);
		setTitle(R.string.action_bar_title_service);
		orderTypeText = (TextView) findViewById(R.id.service_order_type);
		orderNumberText = (TextView) findViewById(R.id.service_order_number);
		orderTypeText.setOnClickListener(new ServiceOrderClickListener(this));
		orderNumberText.setOnClickListener(new ServiceOrderNumberClickListener(this));
		findViewById(R.id.service_submit).setOnClickListener(new ServiceSubmitClickListener(this));
		findViewById(R.id.service_charging).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(ServiceActivity.this, ActivityChargingPayment.class));
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return, so a number set or cleared on another screen shows here.
		showSaleOrder();
	}

	/** Lets the user choose the service order type; the choice shows in its row. */
	void openServiceOrder() {
		final String[] types = getResources().getStringArray(R.array.service_order_types);
		new AlertDialog.Builder(this).setTitle(R.string.service_order_type)
				.setItems(types, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// which indexes the same array that filled the list.
						orderTypeText.setText(types[which]);
					}
				}).show();
	}

	/** No sale number yet: the user picks or types one. */
	void requestSaleOrder() {
		startActivity(new Intent(this, GetSaleNumActivity.class));
	}

	/** Shows the sale number held in SaleOrderHolder, or the hint when there is none. */
	void showSaleOrder() {
		// Null means none chosen; an empty string would show as empty text.
		if (SaleOrderHolder.saleOrderNo == null) {
			orderNumberText.setText(R.string.service_order_number_hint);
		} else {
			orderNumberText.setText(SaleOrderHolder.saleOrderNo);
		}
	}

	/** Queries the installation appointments of the held sale number. */
	void submitService() {
		// Without a number the installation screen is not opened; the hint text serves as the
		// toast.
		if (SaleOrderHolder.saleOrderNo == null) {
			showToast(getString(R.string.service_order_number_hint));
		} else {
			// No extras are sent; the installation query takes the number from SaleOrderHolder.
			startActivity(new Intent(this, InstallationActivity.class));
		}
	}
}
