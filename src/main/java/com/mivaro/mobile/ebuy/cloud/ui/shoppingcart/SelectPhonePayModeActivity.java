/*
 * Shows a phone top-up order (number, region and carrier, charge and payable amounts), lets the
 * user pick a payment row and forwards the order to PhoneBillPayActivity. onCreate must wire the
 * views before readIntentData fills them, and readIntentData must run before checkBalance, which
 * reads the amounts it stores. Amounts arrive as strings in hundredths of a yuan and are shown in
 * yuan. checkBalance enables the balance row only when the account status is "1" and the balance
 * covers the amount. Clicks on the payment rows go to SelectPhonePayModeClickListener.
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
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.model.persistent.UserBean;
import com.mivaro.mobile.ebuy.cloud.verification.BalanceQueryCallback;
import com.mivaro.mobile.ebuy.cloud.ui.service.PhoneBillPayActivity;
import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;

import java.text.DecimalFormat;

/**
 * 话费充值--选择付款方式
 * 
 */
public class SelectPhonePayModeActivity extends SuningEBuyActivity {

	private TextView phoneNumberText;
	private TextView provinceOperatorText;
	private TextView fillMoneyText;
	private TextView reduceMoneyText;
	private TextView payModeTitle;
	private RelativeLayout balancePayLayout;
	private RelativeLayout cardPayLayout;
	private RelativeLayout thirdPayLayout;
	private AlertDialog alertDialog;
	private ImageView statusIcon;
	private TextView payModeText;

	// intent取值
	String phoneNumber;
	String fillMoney;
	/**
	 * An amount in hundredths, possibly with grouping commas that are stripped before parsing;
	 * when non-empty, this is the value compared against the balance.
	 */
	String reduceMoney;
	String ispType;// 运营商
	String provinceId;// 省份定位ID
	String providerNo;
	String payMode;
	private String accountNo;
	private Bundle extras;

	// 付款方式
	private View.OnClickListener clickListener = new SelectPhonePayModeClickListener(this);

	// 易付宝
	private TextView balanceStatusText;
	// 当前运营商 ：0联通1移动2电信
	private String operatorCode;
	private String provinceName;
	private String reduceAmount;

	// handle
	Handler payHandler = new SelectPhonePayModeHandler(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a result whose pay_result extra equals "success", ignoring case, shows the dialog;
		// the request and result codes are not checked.
		if(data !=null && data.getExtras().containsKey("pay_result") && !TextUtils.isEmpty(data.getExtras().getString("pay_result")) && data.getExtras().getString("pay_result").equalsIgnoreCase("success")){
			showPaySuccessDialog();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_phone_pay_mode);
		setPageTitle(R.string.confirm_payment);
		registerActivity(this);
		initViews();
		readIntentData();
		setPageName("金融-话费充值-支付页面");

		new BalanceQueryCallback(payHandler).onResult();
		recordPageView();

		checkBalance();

	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses a dialog still held in alertDialog so that it does not outlive the destroyed
		// window.
		if(alertDialog !=null){
			alertDialog.dismiss();
		}
	}
	/**
	 * 查询易付宝信息
	 */
	final void checkBalance() {
		// 余额查询
		try {
			// The balance is compared with reduceMoney when that is non-empty, otherwise with
			// fillMoney, both in hundredths: "2,985" becomes 29.85. A null reduceMoney or an
			// unparsable value throws, the catch below logs it, and the rows keep their layout
			// defaults.
			float pamount = 0;
			if(reduceMoney.equals("")) {
				pamount =Float.valueOf(fillMoney) / 100f;
			}else {
				pamount= Float.valueOf(reduceMoney.replace(",", "").trim()) / 100f;
			}
			String immeBalanceStr;
			// Commas are stripped from the session balance, so "1,234.00" parses as 1234.0.
			immeBalanceStr = UserSessionManager.getInstance().getYifubaoBalance().replace(",", "").trim();
			Double immeBalance = Double.valueOf(immeBalanceStr);
			if ("0".equals(UserSessionManager.getInstance().getEppStatus())) { // 未开通
				Spanned spanned = Html.fromHtml("<font color='#FF0000'>" + getResources().getString(R.string.payment_tips_status_no) + "</FONT>");
				balanceStatusText.setText(spanned);
				balanceStatusText.setTextColor(0xffff0000);
				statusIcon.setVisibility(View.GONE);
				balancePayLayout.setEnabled(false);
			} else if ("1".equals(UserSessionManager.getInstance().getEppStatus())) { // 已开通
				// The row is disabled when the balance string is exactly "0.00" or the amount
				// exceeds the balance: 29.85 against a balance of 20.00 disables it and shows the
				// formatted balance in red.
				if ("0.00".equals(immeBalanceStr) || (pamount>immeBalance)) { 
					balancePayLayout.setEnabled(false);
					statusIcon.setVisibility(View.GONE);
					Spanned spanned = Html.fromHtml("<font color='#FF0000'>易付宝余额不足(余额："+CommonUtils.formatPrice(Double.toString(immeBalance))+"),请充值或更换支付方式！</FONT>");
					balanceStatusText.setText(spanned);
					}else {
						balancePayLayout.setEnabled(true);
						balanceStatusText.setText(R.string.balance_has);
					}
				
			} else { // 其他状态
				// Any status other than "0" or "1", including null, disables balance payment.
				balancePayLayout.setEnabled(false);
				statusIcon.setVisibility(View.GONE);
				Spanned spanned = Html.fromHtml("<font color='#FF0000'>易付宝信息获取异常，您可尝试重新登录后使用！</FONT>");
				balanceStatusText.setText(spanned);
			}
		} catch (Exception e) {
			LogUtil.logMessage2(this,e.getMessage());
		}
	}

	/**
	 * The third-party row is hidden but still gets the listener. The card and balance rows are
	 * both clickable, and checkBalance may disable the balance row later.
	 */
	private void initViews() {
		phoneNumberText = (TextView) findViewById(R.id.tv_phone_number);
		provinceOperatorText = (TextView) findViewById(R.id.tv_phone_operator);
		fillMoneyText = (TextView) findViewById(R.id.tv_fill_money);
		reduceMoneyText = (TextView) findViewById(R.id.tv_reduce_money);
		payModeTitle = (TextView) findViewById(R.id.tv_pay_mode_title);
		payModeTitle.setText("目前提供的支付方式：");
		balancePayLayout = (RelativeLayout) findViewById(R.id.rl_balance_pay_mode);
		cardPayLayout = (RelativeLayout) findViewById(R.id.rl_card_pay_mode);
		cardPayLayout.setVisibility(View.VISIBLE);
		cardPayLayout.setOnClickListener(clickListener);
		balancePayLayout.setOnClickListener(clickListener);
		thirdPayLayout = (RelativeLayout) findViewById(R.id.rl_third_pay_mode);
		thirdPayLayout.setVisibility(View.GONE);
		thirdPayLayout.setOnClickListener(clickListener);
		// 易付宝
		balanceStatusText = (TextView) findViewById(R.id.tv_pay_status_balance);
		payModeText = (TextView) findViewById(R.id.tv_pay_mode_title_balance);
		payModeText.setText(R.string.yifubao_pay);
		statusIcon = (ImageView) findViewById(R.id.iv_payment_balance);
	}

	private void readIntentData() {
		extras = getIntent().getExtras();// 取出参数
		// Without extras every order field stays null and showAmounts then fails to parse
		// fillMoney. ispType and operatorCode both come from the "operator" extra.
		if (extras != null) {
			phoneNumber = extras.getString("phonenumber"); // 充值手机号
			phoneNumberText.setText(phoneNumber);
			fillMoney = extras.getString("fillmoney"); // 充值额度
			reduceMoney = extras.getString("reducemoney");
			ispType = extras.getString("operator");
			provinceId = extras.getString("provinceid");
			providerNo = extras.getString("providerNO");
			operatorCode = extras.getString("operator");// 当前选中运营商
			provinceName = extras.getString("province");
			provinceOperatorText.setText(provinceName + "  " + getOperatorName());
		}
		// accountNo comes from the stored user bean and stays null when no bean is stored;
		// submitPayment passes it through its completeness check.
		UserBean bean = (UserBean) EnvConfig.getInstance().getBeanStore().getBean("userBean");
		if (bean != null) {
			accountNo = bean.accountNo;
		}
		// Normalisation runs before showAmounts, so labels such as "30元" are replaced in
		// fillMoney before the display formatting, the balance check and the submit step.
		normalizeFillMoney();
		showAmounts();
	}

	/**
	 * 运营商名称
	 * 
	 * @return
	 */
	private String getOperatorName() {
		// Codes "0", "1" and "2" map to three carrier names. Any other code, including null,
		// yields an empty string, so the region label ends in blank space.
		String operatorName = "";
		if ("0".equals(operatorCode)) {
			operatorName = "联通";
		} else if ("1".equals(operatorCode)) {
			operatorName = "移动";
		} else if ("2".equals(operatorCode)) {
			operatorName = "电信";
		}
		return operatorName;
	}

	/**
	 * 金额显示
	 */
	private void showAmounts() {
		// fillMoney in hundredths becomes yuan: "3000" gives 30.0, shown as "30.00" plus the
		// price-unit string. The pattern groups thousands, so 123456 shows as "1,234.56".
		String tempAmount = String.valueOf(Float.parseFloat(fillMoney) / 100.0);// 转化为元
		DecimalFormat df = new DecimalFormat("###,###,##0.00");
		fillMoneyText.setText(df.format(Float.parseFloat(tempAmount)) + getResources().getString(R.string.goods_price_type));

		// reduceMoney is comma-stripped first, and its yuan value is also kept in reduceAmount.
		reduceAmount = String.valueOf(Float.parseFloat(reduceMoney.replace(",", "").trim()) / 100.0);// 转化为元
		reduceMoneyText.setText(df.format(Float.parseFloat(reduceAmount)) + getResources().getString(R.string.goods_price_type));

	    
	}

	/**
	 * 规格化充值金额
	 */
	private void normalizeFillMoney() {
		// Only the four listed labels are converted; any other value, numeric or not, passes
		// through unchanged.
		if ("30元".equals(fillMoney)) {
			fillMoney = "3000";
		} else if ("50元".equals(fillMoney)) {
			fillMoney = "5000";
		} else if ("100元".equals(fillMoney)) {
			fillMoney = "10000";
		} else if ("300元".equals(fillMoney)) {
			fillMoney = "30000";
		}
	}

	/**
	 * 提交支付
	 */
	final void submitPayment() {
		// The order is forwarded only when allNotEmpty accepts all nine values. fillMoney is
		// already in hundredths, and the operator value is sent under both operator and ispType;
		// otherwise an error dialog is shown.
		if (CommonUtils.allNotEmpty(phoneNumber, fillMoney, reduceMoney, operatorCode, ispType, provinceId, provinceName,
				providerNo, accountNo)) {
			Intent intent = new Intent();
			intent.putExtra("phonenumber", phoneNumber); // 充值手机号
			intent.putExtra("fillmoney", fillMoney); // 充值额度
			intent.putExtra("reducemoney", reduceMoney);
			intent.putExtra("operator", operatorCode); // 当前选中运营商
			intent.putExtra("ispType", ispType);
			intent.putExtra("provinceId", provinceId); // 省份定位ID
			intent.putExtra("provinceName", provinceName);
			intent.putExtra("providerNo", providerNo);
			intent.putExtra("accountNo", accountNo);
			intent.setClass(SelectPhonePayModeActivity.this, PhoneBillPayActivity.class);
			startActivity(intent);
		} else {
			showInfoDialogRes(R.string.payment_data_incorrect);
		}
	}

	/**
	 * 显示支付成功对话框
	 */
	private void showPaySuccessDialog() {
		// The dialog's single button is handled by SelectPhonePayModeExitDialogListener.
		new AlertDialog.Builder(this).setTitle("订单支付成功").setPositiveButton("完成", new SelectPhonePayModeExitDialogListener(this)).show();
	}
}
