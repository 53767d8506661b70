/*
 * Lets the user choose how to pay for a virtual-goods order whose details arrive as intent extras,
 * offering a balance row and an online-bank row. onCreate wires the views, reads the extras and
 * then runs checkBalance, which needs both the views and payAmount. Clicks on the rows go to
 * PayModeClickListener. A returned "success" pay_result shows a completion dialog whose button is
 * handled by ExitToFrameListener.
 */
package com.mivaro.mobile.ebuy.cloud.ui.shoppingcart;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.SuningEBuyActivity;
import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.verification.BalanceQueryCallback;

/**
 * 虚拟商品选择支付方式
 * 
 */
public class SelectVirtualGoodsPayModeActivity extends SuningEBuyActivity {

	private TextView payModeTitle;
	private RelativeLayout wechatPayLayout;
	private RelativeLayout eBankPayLayout;
	private RelativeLayout balancePayLayout;
	private RelativeLayout onlinePayLayout;
	private RelativeLayout otherPayLayout;
	private ImageView statusIcon;
	private TextView payDescText;

	// 余额
	private TextView balanceStatusText;

	// 支付方式需要参数
	String chargeAccount;
	String modeName;
	String model;
	String contractNo;
	String beginDate;
	String endDate;
	String accountTerm;
	String paymentType;
	String extraPayInfo;
	String typeCode;
	String userName;
	String companyName;
	String areaName;
	/**
	 * The order amount in hundredths, as a string; checkBalance divides it by 100.
	 */
	String payAmount;

	private Bundle extras;

	// handle
	Handler payHandler = new SelectVirtualGoodsPayModeHandler(this);

	private View.OnClickListener clickListener = new PayModeClickListener(this);
	

	/**
	 * 查询易付宝信息
	 */
	final void checkBalance() {
		// 余额查询
		float pamount = Float.parseFloat(payAmount) / 100f;
		// Both payAmount and the balance string must parse as floats. Parsing is not wrapped here,
		// so a malformed value or one with grouping commas throws out of checkBalance.
		String immeBalanceStr = UserSessionManager.getInstance().getYifubaoBalance();
		float immeBalance = Float.parseFloat(immeBalanceStr);
		if ("0".equals(UserSessionManager.getInstance().getEppStatus())) { // 未开通
			Spanned spanned = Html.fromHtml("<font color='#910304'>" + getResources().getString(R.string.payment_tips_status_no) + "</FONT>");
			balanceStatusText.setText(spanned);
			statusIcon.setVisibility(View.GONE);
			balancePayLayout.setEnabled(false);
		} else if ("1".equals(UserSessionManager.getInstance().getEppStatus())) { // 已开通
			// With payAmount "5000" (50.0) and a balance of "30.00", the row is disabled; a
			// balance of exactly "0.00" disables it whatever the amount.
			if ("0.00".equals(immeBalanceStr) || (pamount>immeBalance)) { // 余额不足
				balancePayLayout.setEnabled(false);
				Spanned spanned = Html.fromHtml("<font color='#910304'>账户余额不足,请充值或更换支付方式！</FONT>");
				balanceStatusText.setText(spanned);
				statusIcon.setVisibility(View.GONE);
			} else {
				// 余额充足，恢复可用状态
				balancePayLayout.setEnabled(true);
				// This branch restores both the enabled state and the icon, so repeated calls
				// reflect the current balance.
				statusIcon.setVisibility(View.VISIBLE);
				balanceStatusText.setText(R.string.balance_has);
			}
		} else { // 其他状态
			// Any status other than "0" or "1", including null, disables balance payment.
			balancePayLayout.setEnabled(false);
			Spanned spanned = Html.fromHtml("<font color='#910304'>易付宝信息获取异常，您可尝试重新登录后使用！</FONT>");
			balanceStatusText.setText(spanned);
			statusIcon.setVisibility(View.GONE);
		}
	}

	private void initViews() {
		// 支付方式标题
		payModeTitle = (TextView) findViewById(R.id.tv_pay_mode_title);
		payModeTitle.setText("目前提供的支付方式：");
		// Layout ids are reused: rl_card_pay_mode serves as the balance row here, while
		// rl_online_pay_mode and rl_balance_pay_mode are hidden and get no listener.
		onlinePayLayout = (RelativeLayout) findViewById(R.id.rl_online_pay_mode);
		onlinePayLayout.setVisibility(View.GONE);
		otherPayLayout = (RelativeLayout) findViewById(R.id.rl_balance_pay_mode);
		otherPayLayout.setVisibility(View.GONE);
		// 余额支付
		balancePayLayout = (RelativeLayout) findViewById(R.id.rl_card_pay_mode);
		balancePayLayout.setBackgroundResource(R.drawable.payment_itembg_first);

		balancePayLayout.setOnClickListener(clickListener);
		balanceStatusText = (TextView) findViewById(R.id.tv_pay_status_balance);

		eBankPayLayout = (RelativeLayout) findViewById(R.id.rl_ebank_pay_mode);
		eBankPayLayout.setVisibility(View.VISIBLE);
		eBankPayLayout.setOnClickListener(clickListener);
		// The third-party row is hidden yet keeps the listener.
		wechatPayLayout = (RelativeLayout) findViewById(R.id.rl_third_pay_mode);
		wechatPayLayout.setVisibility(View.GONE);
		wechatPayLayout.setOnClickListener(clickListener);
		// 支付渠道说明
		payDescText = (TextView) findViewById(R.id.tv_pay_mode_desc);
		payDescText.setText(R.string.pay_mode_desc);
		statusIcon = (ImageView) findViewById(R.id.iv_payment_status);
	}

	private void readIntentData() {
		// There is no null check, so the activity requires extras, and payAmount must be present
		// for checkBalance.
		extras = getIntent().getExtras();// 取出参数
		payAmount = extras.getString("payAmount");
		userName = extras.getString("userName");
		typeCode = extras.getString("typecode");
		areaName = extras.getString("areaname");
		companyName = extras.getString("companyname");
		chargeAccount = extras.getString("chargeAccount");
		modeName = extras.getString("modeName");
		model = extras.getString("model");
		contractNo = extras.getString("contractNo");
		beginDate = extras.getString("beginDate");
		endDate = extras.getString("endDate");
		accountTerm = extras.getString("accountTerm");
		paymentType = extras.getString("paymentType");
	}


	/**
	 * 显示支付成功对话框
	 */
	private void showPaySuccessDialog() {
		new AlertDialog.Builder(this).setTitle("订单支付成功").setPositiveButton("完成", new ExitToFrameListener(this)).show();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a pay_result extra equal to "success", ignoring case, shows the dialog; the request
		// and result codes are ignored.
		if(data !=null && data.getExtras().containsKey("pay_result") && !TextUtils.isEmpty(data.getExtras().getString("pay_result")) && data.getExtras().getString("pay_result").equalsIgnoreCase("success")){
			showPaySuccessDialog();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_virtual_goods_pay_mode);
		setPageTitle(R.string.confirm_payment);
		registerActivity(this);
		initViews();
		readIntentData();
		new BalanceQueryCallback(payHandler).onResult();
		recordPageView();
		checkBalance();
	}
}
