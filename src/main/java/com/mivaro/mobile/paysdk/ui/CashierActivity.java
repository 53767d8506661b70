/*
 * Shows the cashier screen. It reads the serialized prepare result from the "cashier" extra and,
 * based on the order type, adds a consumption or recharge fragment that receives the whole extras
 * bundle. The header's left button and the back key both open one confirm dialog. Confirming it
 * broadcasts the SDK exit action, records ABORT in SDKStateManager, then calls cashierUpdate. The
 * window is marked secure. Two enums map pay types and their combinations to the string codes that
 * getType returns.
 */
package com.mivaro.mobile.paysdk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.mivaro.mobile.paysdk.BaseActivity;
import com.mivaro.mobile.paysdk.CustomDialog;
import com.mivaro.mobile.paysdk.R;
import com.mivaro.mobile.paysdk.core.SDKStateManager;
import com.mivaro.mobile.paysdk.core.SDKStateManager.SDKResult;
import com.mivaro.mobile.paysdk.model.CashierPrepareBean;
import com.mivaro.mobile.paysdk.model.cashierprepare.OrderInfo;
import com.mivaro.mobile.paysdk.utils.ResUtil;

public class CashierActivity extends BaseActivity {

	/**
	 * Each single pay type carries a lowercase string code, read through getType.
	 */
	public enum PayTypeMode {
		/** 余额支付 */
		BALANCE("balance"),
		BROKEN("broken"),
		/** 快捷支付/储蓄卡支付 */
		BANK("bank");

		private PayTypeMode(String type) {
			this.type = type;
		}

		public String getType() {
			return type;
		}

		private String type;
	}

	/** 支付方式组合: 余额(EPP)/零钱(broken money)/快捷(QPAY), as reported to the pay-status screen */
	public enum PayModeType {
		/**
		 * The combined codes join the single codes with underscores, always in the order
		 * eppBalance, brokenMoney, qpay; for example, balance plus quick pay gives
		 * "eppBalance_qpay".
		 */
		EPPBALANCE("eppBalance"), BROKENMONEY("brokenMoney"), QPAY("qpay"), EPP_BROKENMONEY("eppBalance_brokenMoney"),
		EPP_QPAY("eppBalance_qpay"), BROKENMONEY_QPAY("brokenMoney_qpay"), EPP_BROKENMONEY_QPAY("eppBalance_brokenMoney_qpay");

		private PayModeType(String type) {
			this.type = type;
		}

		public String getType() {
			return type;
		}

		private String type;
	}

	View.OnClickListener leftBtn = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			showQuitSDKDialog();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle extras = getIntent().getExtras();

		// set header view btn listener
		setHeadLeftBtn(leftBtn);
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			// FLAG_SECURE keeps the window out of screenshots and non-secure displays; the check
			// limits it to API 14 and above.
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
		}

		if (extras != null && extras.containsKey("cashier")) {
			CashierPrepareBean cashierPrepareBean = (CashierPrepareBean) extras
					.getSerializable("cashier");

			OrderInfo orderInfo = cashierPrepareBean.getOrderInfo();

			// "00" gets the consumption fragment and "01" the recharge fragment; any other order
			// type adds no fragment, and the screen keeps only its header.
			if ("00".equals(orderInfo.getOrderType())) {
				CashierConsumptionFragment cashierConsumptionFragment = new CashierConsumptionFragment();
				// The fragment receives the full extras, including "announcement" when the prepare
				// step added it.
				cashierConsumptionFragment.setArguments(extras);
				initFragment(cashierConsumptionFragment,
						CashierConsumptionFragment.TAG);
			} else if ("01".equals(orderInfo.getOrderType())) {
				CashierRechargeFragment cashierRechargeFragment = new CashierRechargeFragment();
				cashierRechargeFragment.setArguments(extras);
				initFragment(cashierRechargeFragment,
						CashierRechargeFragment.TAG);
			}

		}
	}

	/** 拦截系统返回键 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			showQuitSDKDialog();
			// super is skipped for the back key, so the default back handling does not start and
			// only the dialog's right button ends the cashier.
			return false;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 退出收银台dialog
	 */
	final void showQuitSDKDialog() {
		Bundle bundle = new Bundle();
		bundle.putString("content",
				ResUtil.getString(R.string.sdk_pay_not_complete));

		bundle.putString("leftTxt", ResUtil.getString(R.string.sdk_no));
		bundle.putString("rightTxt", ResUtil.getString(R.string.sdk_yes));
		CustomDialog.setLeftBtnTxt(bundle,
				ResUtil.getString(R.string.sdk_no));

		CustomDialog.setRightBtnTxt(bundle,
				ResUtil.getString(R.string.sdk_yes));

		// The listeners are static setters on CustomDialog and must be set before show. The left
		// button only closes the dialog and stays in the cashier.
		CustomDialog.setLeftBtnListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CustomDialog.dismissDialog();
			}
		});

		CustomDialog.setRightBtnListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sendBroadcast(new Intent(
						"com.mivaro.mobile.paysdk.intent.action.EXIT"));
				// The result is stored before cashierUpdate is called, so the state manager
				// already holds ABORT when it is asked to update.
				SDKStateManager.getInstance()
						.setSdkResult(SDKResult.ABORT);
				SDKStateManager.getInstance().cashierUpdate();
			}
		});
		CustomDialog.show(getSupportFragmentManager(), bundle);
	}
}
