/*
 * Shows the payment choices for an order that has already been submitted. onCreate reads the
 * intent extras, builds the price lines, shows each option, and then sets the wallet label from
 * the account status, in that order. Option visibility comes first from the "OnlinePayment"
 * preference string, then from the COD and shipping extras. Every option layout shares one click
 * listener. Payment results arrive by several routes: payHandler, onActivityResult, the cashier
 * SDK listener and the UPOMP result read in onResume, and each route can show the same success
 * dialog. The static flags are shared by every instance and are set from outside through the
 * setters. The back key and the home icon either ask to leave or jump to the order center.
 */
package com.mivaro.mobile.ebuy.cloud.ui.shoppingcart;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.MenuItem;
import com.mivaro.mobile.ebuy.cloud.AuthedActivity;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.checkout.PaymentCallback;
import com.mivaro.mobile.ebuy.cloud.lookup.PaymentStatusCallback;
import com.mivaro.mobile.ebuy.cloud.ui.myebuy.order.OrderCenterActivity;
import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;
import com.mivaro.mobile.ebuy.cloud.utils.ManagedDialog;
import com.mivaro.mobile.ebuy.cloud.utils.DialogHelper;
import com.mivaro.mobile.paysdk.core.SDKStateManager;
import com.mivaro.mobile.paysdk.ui.CashierPrepareActivity;
import com.unionpay.upomp.bypay.util.UPOMP;

import java.text.DecimalFormat;

public class SelectPayModeActivity extends AuthedActivity {
	String orderId;
	private RelativeLayout cyberLayout;
	private RelativeLayout storeLayout;
	private RelativeLayout unionLayout;
	private RelativeLayout eppWapLayout;
	private RelativeLayout eppSdkLayout;
	private RelativeLayout codLayout;
	private RelativeLayout storePickupLayout;
	private RelativeLayout shipLayout;
	private RelativeLayout hiddenLayout;
	String phoneNumber;
	String totalAccount;
	String portage;
	private String storeAcceptable;
	private String pickUpAcceptable;
	private String storeUnacceptableCode;
	private String storeUnacceptableReason;
	String shipModeId;
	String payModeCode;
	private String supportCOD;
	private String unSupportCODReason;
	String supportPos;
	String supportCash;
	String codUnacceptableCASHReason;
	String codUnacceptablePOSReason;
	private String accountStatus;
	private TextView priceText;// 总金额
	private TextView codText;// cod货到付款
	private TextView cyberText;// 网银支付
	private TextView unionText;// 银联支付
	private TextView eppWapText;// 易付宝支付
	private TextView eppSdkText;// 易付宝支付
	String isCOrder;
	String cashierUrlA;
	String cashierUrlB;
	/** The UnionPay plug-in payment data of the last 4872 reply. */
	String extraPayFlag;
	String supplierCode;
	private TextView storeText;// 门店提货
	private TextView freightText;// 运费
	private ImageView codArrow;
	private ImageView cyberArrow;
	private ImageView unionArrow;
	private ImageView eppWapArrow;
	private ImageView storeArrow;
	private TextView shipText;
	private ImageView shipArrow;
	/**
	 * "1" lets account status 0 or 2 disable the EppWap option in isStoreAcceptable. A config
	 * value of "0" makes refreshPayStatus set the label instead.
	 */
	private String eppVerifyStatus = "1";
	private String eppStatusText;
	/**
	 * Set the first time a UPOMP success is seen, so that later resumes do not show the success
	 * dialog again.
	 */
	private boolean payResultHandled;
	private ActionBar actionBar;
	/**
	 * These statics are shared by all instances and survive this activity, so any stale value
	 * carries into the next one.
	 */
	private static boolean sPaySuccess = false;
	private static boolean sNeedRefresh = false;
	/**
	 * Built once per instance and reused by showConfirmDialog. Its confirm action goes to
	 * SelectPayModeRefreshClickListener.
	 */
	private ManagedDialog confirmDialog = DialogHelper.createButtonDialog(this, new SelectPayModeRefreshClickListener(this),
			new NoOpClickListener(this), null);

	public static void setPaySuccess(boolean paySuccess) {
		sPaySuccess = paySuccess;
	}

	public static void setNeedRefresh(boolean needRefresh) {
		sNeedRefresh = needRefresh;
	}
	
	Handler payHandler = new SelectPayModeHandler(this);
	private View.OnClickListener payModeClickListener = new SelectPayModeClickListener(this);

	/**
	 * With no active network, it only shows a toast. Otherwise a non-empty orderId starts a
	 * PaymentCallback that reports to payHandler, and the loading overlay is shown after that call
	 * starts.
	 */
	final void submitOrderPay(String paymentMethod) {
		if (CommonUtils.getActiveNetworkInfo(this) == null)
			showToastRes(R.string.global_net_error);
		else if (CommonUtils.allNotEmpty(new String[] { orderId }))
		{
			new PaymentCallback(payHandler, paymentMethod).onResult(orderId);
			showLoadingOverlay();
		}
		else
			showToastRes(R.string.opretion_failed);
	}

	/**
	 * A config entry is '|'-separated: name|flags|verifyStatus|label. For example,
	 * "EppWap|1,x|0|text" shows EppWap, sets eppVerifyStatus to "0" and sets the label to "text".
	 * Each branch reads fields[1] to fields[3] whenever fields[1] is non-empty. Fewer fields throw
	 * ArrayIndexOutOfBoundsException, which the caller catches and treats as the end of the
	 * config.
	 */
	private void applyPayModeConfig(final String config) {
        LogUtil.logMessage3(this, "control=================>"+config);
		// "|" is escaped because split takes a regex, and a bare "|" would split between every
		// character.
		final String[] fields = config.trim().split("\\|");
		if ((!TextUtils.isEmpty(fields[0])) && (fields[0].equalsIgnoreCase("EppWap"))) {
			if (!TextUtils.isEmpty(fields[1])) {
				 LogUtil.logMessage3(this, "str[1]=================>"+fields[1]); 
				// For EppWap only, the flag is the first comma-separated part of fields[1].
				final String[] flags = fields[1].trim().split(",");
				// The flag defaults to shown when the first comma part is empty. For example,
				// fields[1]="," gives flags[0]="", so EppWap stays visible.
				String isShowEppWap = "1";
				if (!TextUtils.isEmpty(flags[0]))
					isShowEppWap = flags[0];
				LogUtil.logMessage3(this, "isShowEppWap=================>"+isShowEppWap);
				if (isShowEppWap.equals("1")) {
					eppWapLayout.setVisibility(View.VISIBLE);
					if (!TextUtils.isEmpty(fields[2]))
						this.eppVerifyStatus = fields[2];
					if (!TextUtils.isEmpty(fields[3]))
						this.eppStatusText = fields[3];
				} else if (isShowEppWap.equals("0")) {
					eppWapLayout.setVisibility(View.GONE);
				}
			}
		}
		if ((!TextUtils.isEmpty(fields[0])) && (fields[0].equalsIgnoreCase("UnionPay"))) {
			if (!TextUtils.isEmpty(fields[1])) {
				// Unlike EppWap, the whole of fields[1] is compared here. "1,x" is not equal to
				// "1", so the option is hidden.
				String isShowUnionPay = "1";
				if (!TextUtils.isEmpty(fields[1])) {
					isShowUnionPay = fields[1];
				}
				if (isShowUnionPay.equals("1")) {
					// For an isCOrder of "1", the option stays visible but is disabled, the arrow
					// is hidden, and a red resource text replaces any label from the config.
					if ((isCOrder != null) && (isCOrder.equals("1"))) {

						unionLayout.setVisibility(View.VISIBLE);
						unionLayout.setEnabled(false);
						unionArrow.setVisibility(View.GONE);
						unionText.setText(Html
								.fromHtml("<font color='#FF0000'>" + getResources().getString(R.string.cmm_paymode_cross_mall_union_pay)
										+ "</FONT>"));
					} else {
						unionLayout.setVisibility(View.VISIBLE);

						if (!TextUtils.isEmpty(fields[3]))
							unionText.setText(fields[3]);

					}
				} else {
					unionLayout.setVisibility(View.GONE);
				}
			}
		}
		if ((!TextUtils.isEmpty(fields[0]))
				&& (fields[0].equalsIgnoreCase("CyberPayment"))) {
			if (!TextUtils.isEmpty(fields[1])) {
				String isShowCyberPayment = "1";
				if (!TextUtils.isEmpty(fields[1]))
					isShowCyberPayment = fields[1];
				if (isShowCyberPayment.equals("1")) {
					// Same rule as UnionPay: for an isCOrder of "1", it is shown but disabled with
					// red text, and otherwise fields[3] may relabel it.
					if ((isCOrder != null) && (isCOrder.equals("1"))) {
						cyberLayout.setVisibility(View.VISIBLE);
						cyberLayout.setEnabled(false);
						cyberArrow.setVisibility(View.GONE);
						cyberText.setText(Html
								.fromHtml("<font color='#FF0000'>" + getResources().getString(R.string.cmm_paymode_cross_mall)
										+ "</FONT>"));
					} else {
						cyberLayout.setVisibility(View.VISIBLE);

						if (!TextUtils.isEmpty(fields[3]))
							cyberText.setText(fields[3]);

					}
				} else {
					cyberLayout.setVisibility(View.GONE);
				}
			}

		}
		if ((!TextUtils.isEmpty(fields[0])) && (fields[0].equalsIgnoreCase("EppSDK"))) {
			if (!TextUtils.isEmpty(fields[1])) {
				// There is no isCOrder check for EppSDK, so any fields[1] of "1" shows it and can
				// relabel it.
				String isShowEppSDK = "1";
				if (!TextUtils.isEmpty(fields[1])) {
					isShowEppSDK = fields[1];
					
					 LogUtil.logMessage3(this,
					 "isShowEppSDK=====EppSDK========>"+isShowEppSDK);
				}
				if (isShowEppSDK.equals("1")) {
					eppSdkLayout.setVisibility(View.VISIBLE);
					if (!TextUtils.isEmpty(fields[3])){
						eppSdkText.setText(fields[3]);
						LogUtil.logMessage3(this,
								 "mEppSDKTextView=====EppSDK========>"+fields[3]);
					}
				} else {
					eppSdkLayout.setVisibility(View.GONE);
				}
			}

		}
	}

	private void showConfirmDialog(String message) {
		String mConfirm = getResources().getString(R.string.global_confirm);
		DialogHelper.showDialogWithButtons(this, confirmDialog,
				getResources().getString(R.string.tips), message, mConfirm, "取消");
	}

	private void isStoreAcceptable() {
		// accountStatus must be empty or a decimal integer, because Integer.valueOf throws on any
		// other text. An empty status leaves every view unchanged.
		String status = "";
		if (!"".equals(accountStatus)) {
			int statusCode = Integer.valueOf(accountStatus);
			switch (statusCode) {
			// Status 0 blocks the store option and, while eppVerifyStatus is "1", the EppWap
			// option too, with a red text. Case 2 does the same with a different message. Status 1
			// only relabels EppWap, and any other status does nothing.
			case 0:
				storeArrow.setVisibility(View.GONE);
				storeLayout.setEnabled(false);
				status = getResources().getString(R.string.cmm_paymode_user_forbiden);

				final Spanned forbiddenText = Html.fromHtml("<font color='#FF0000'>"
						+ status + "</FONT>");
				storeText.setText(forbiddenText);
				if (eppVerifyStatus.equals("1")) {
					eppWapArrow.setVisibility(View.GONE);
					eppWapLayout.setEnabled(false);
					eppWapText.setText(forbiddenText);
				}
				break;
			case 1:
				if (!TextUtils.isEmpty(eppStatusText))
					eppWapText.setText(eppStatusText);
				else
					eppWapText.setText(R.string.payment_eppwap);
				
				break;
			case 2:
				storeArrow.setVisibility(View.GONE);
				storeLayout.setEnabled(false);

				status = "易付宝账户信息尚未完善，您可以在补全资料后使用易付宝";
				final Spanned incompleteText = Html.fromHtml("<font color='#FF0000'>"
						+ status + "</FONT>");
				storeText.setText(incompleteText);
				if (eppVerifyStatus.equals("1")) {
					eppWapArrow.setVisibility(View.GONE);
					eppWapLayout.setEnabled(false);
					eppWapText.setText(incompleteText);
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Missing keys come back as null fields. The later views rely on totalAccount, portage and
	 * accountStatus being present.
	 */
	private void readIntentExtras() {
		// get value passed via intent extras
		Bundle extras = getIntent().getExtras();
		this.orderId = extras.getString("orderId");
		this.isCOrder = extras.getString("isCOrder");
		this.portage = extras.getString("portage");
		this.phoneNumber = extras.getString("phoneNumber");
		this.totalAccount = extras.getString("totalAccount");
		this.shipModeId = extras.getString("shipModeId");
		this.supportCOD = extras.getString("supportCOD");
		this.unSupportCODReason = extras.getString("unSupportCODReason");
		this.supportPos = extras.getString("supportPos");
		this.codUnacceptablePOSReason = extras
				.getString("codUnacceptablePOSReason");
		this.supportCash = extras.getString("supportCash");
		this.codUnacceptableCASHReason = extras
				.getString("codUnacceptableCASHReason");
		setStoreAcceptable(extras.getString("isStoreAcceptable"));
		setPickUpAcceptable(extras.getString("isPickUPAcceptable"));
		setStoreUnacceptableCode(extras.getString("storeUnacceptableCode"));
		setStoreUnacceptableReason(extras.getString("storeUnacceptableReason"));
		this.accountStatus = extras.getString("accountStatus");
		this.supplierCode= extras.getString("supplierCode");
	}

	private void refreshPayStatus() {
		LogUtil.logMessage3(this,
				"mIsVerifyEppStatus===========>" + eppVerifyStatus);
		// A verify status of "0" gives EppWap its config label or the default label.
		// isStoreAcceptable runs afterwards and can still override this for status "1".
		if (this.eppVerifyStatus.equals("0")) {
			if (!TextUtils.isEmpty(this.eppStatusText))
				eppWapText.setText(this.eppStatusText);
			else
				eppWapText.setText(R.string.payment_eppwap);
			
		}
		isStoreAcceptable();
	}

	private void initViews() {
		// initPriceViews runs first because it looks up the arrow ImageViews that
		// applyPayModeVisibility and isStoreAcceptable change later.
		initPriceViews();
		eppSdkLayout = (RelativeLayout) findViewById(R.id.payonline_eppsdk_layout);
		eppSdkText = (TextView) findViewById(R.id.payonline_eppsdk_text);
		// EppSDK, store, pickup and the hidden layout start hidden. applyPayModeVisibility at the
		// end may override the online options.
		this.eppSdkLayout.setVisibility(View.GONE);
		this.eppSdkLayout.setOnClickListener(payModeClickListener);
		
		// 货到付款
		codLayout = (RelativeLayout) findViewById(R.id.payonline_coupon_layout);
		codText = (TextView) findViewById(R.id.text_coupon);
		this.codLayout.setOnClickListener(payModeClickListener);
		// 门店提货
		storePickupLayout = (RelativeLayout) findViewById(R.id.payonline_pickup_layout);
		this.storePickupLayout.setVisibility(View.GONE);
		storeLayout = (RelativeLayout) findViewById(R.id.payonline_store_layout);
		storeText = (TextView) findViewById(R.id.text_store);
		this.storeLayout.setOnClickListener(payModeClickListener);
		this.storeLayout.setVisibility(View.GONE);
		// 易付宝支付
		eppWapLayout = (RelativeLayout) findViewById(R.id.payonline_eppwap_layout);
		eppWapText = (TextView) findViewById(R.id.eppwap_text);
		this.eppWapLayout.setOnClickListener(payModeClickListener);
		eppWapLayout.setVisibility(View.VISIBLE);
		// 网上银行
		cyberLayout = (RelativeLayout) findViewById(R.id.payonline_bankcybernet_layout);
		cyberText = (TextView) findViewById(R.id.payonline_bankcybernet_text);
		this.cyberLayout.setOnClickListener(payModeClickListener);
		cyberLayout.setVisibility(View.VISIBLE);
		 //银联
		unionLayout = (RelativeLayout) findViewById(R.id.payonline_UnionPay_layout);
		unionLayout.setBackgroundResource(2130839022);
		unionText = (TextView) findViewById(R.id.payonline_UnionPay_text);
		this.unionLayout.setOnClickListener(payModeClickListener);
		unionLayout.setVisibility(View.VISIBLE);
		
		// 隐藏的布局
		this.hiddenLayout = (RelativeLayout) findViewById(R.id.payonline_hidden_layout);
		this.hiddenLayout.setOnClickListener(payModeClickListener);
		this.hiddenLayout.setVisibility(View.GONE);
		// 收货
		this.shipLayout = (RelativeLayout) findViewById(R.id.payonline_ship_layout);
		shipLayout.setBackgroundResource(2130839019);
		this.shipText = (TextView) findViewById(R.id.tv_shipselect);
		this.shipLayout.setOnClickListener(payModeClickListener);
		this.shipLayout.setVisibility(View.VISIBLE);
		applyPayModeVisibility();
	}

	private void initPriceViews() {
		TextView textView = (TextView) findViewById(R.id.text_select_pay);
		textView.setText(Html
				.fromHtml("<font color='#FF0000'>您的订单已提交，请尽快支付!</FONT>"));
		codArrow = (ImageView) findViewById(R.id.cashondeliveryimage);
		storeArrow = (ImageView) findViewById(R.id.payonline_arrow);
		cyberArrow = (ImageView) findViewById(R.id.payonline_bankcybernet_arrow);
		unionArrow = (ImageView) findViewById(R.id.payonline_UnionPay_arrow);
		shipArrow = (ImageView) findViewById(R.id.payonline_ship_arrow);
		eppWapArrow = (ImageView) findViewById(R.id.payonline_eppwap_arrow);
		// Commas are stripped from totalAccount before parsing with this pattern. For example,
		// "1,234.5" becomes 1234.5 and is shown as "1,234.50". Parsing uses float precision.
		final DecimalFormat df = new DecimalFormat("###,###,##0.00");
		this.priceText = (TextView) findViewById(R.id.selectpay_totalprice);
		freightText = (TextView) findViewById(R.id.free_delivery_text);
		Spanned text = null;
		// portage must not be null here, because a null passes this check and reaches
		// Float.parseFloat.
		if (!"".equals(portage)) {
			String totalPrice = df.format(Float.parseFloat(this.totalAccount
					.replace(",", "").trim()));
			text = Html.fromHtml(getResources().getString(R.string.total_price)
					+ "<font color='#FF0000'>"
					+ getResources().getString(R.string.ticket) + totalPrice
					+ "</FONT>");

			final String freight = df.format(Float.parseFloat(this.portage));
			freightText.setText(getResources().getString(R.string.ebuy_money)
					+ freight
					+ getResources().getString(R.string.statement_gift_price8));
			// Only the exact string "0.0" switches to the free-shipping label. "0" or "0.00" keep
			// the formatted freight text.
			if ("0.0".equals(this.portage)) {
				totalPrice = df.format(Float.parseFloat(this.totalAccount
						.replace(",", "").trim()));
				text = Html.fromHtml(getResources().getString(
						R.string.total_price)
						+ "<font color='#FF0000'>"
						+ getResources().getString(R.string.ticket) + totalPrice
						+ "</FONT>");
				freightText.setText("(免运费)");
			}
		} else {
			String totalPrice = df.format(Float.parseFloat(this.totalAccount
					.replace(",", "").trim()));
			text = Html.fromHtml(getResources().getString(R.string.total_price)
					+ "<font color='#FF0000'>"
					+ getResources().getString(R.string.ticket) + totalPrice
					+ "</FONT>");

			freightText.setText("(免运费)");
		}

		priceText.setText(text);

	}

	private void applyPayModeVisibility() {
		final String onlinePayments = EnvConfig.getInstance().getStringPreference("OnlinePayment", "").trim();
		if (!TextUtils.isEmpty(onlinePayments)) {
			// Entries are separated by "<br />". The first pass uses contains on the whole string,
			// so a name found anywhere, even inside another entry's label, shows that option.
			final String[] onlinePaymentsArray = onlinePayments.split("<br />");
			if (onlinePayments.contains("EppWap"))
				eppWapLayout.setVisibility(View.VISIBLE);
			else
				eppWapLayout.setVisibility(View.GONE);
			if (onlinePayments.contains("UnionPay"))
				unionLayout.setVisibility(View.VISIBLE);
			else
				unionLayout.setVisibility(View.GONE);
			if (onlinePayments.contains("CyberPayment"))
				cyberLayout.setVisibility(View.VISIBLE);
			else
				cyberLayout.setVisibility(View.GONE);
			// EppSDK
			if (onlinePayments.contains("EppSDK"))
				eppSdkLayout.setVisibility(View.VISIBLE);
			else
				eppSdkLayout.setVisibility(View.GONE);

			// The second pass refines the first. For "EppWap|1|0|a<br />UnionPay|0", contains
			// shows both options, then the UnionPay entry hides its layout. The first exception
			// stops the loop, so later entries are not applied.
			for (String onlinePayment : onlinePaymentsArray) {
				try {
					if (!TextUtils.isEmpty(onlinePayment)) {
						applyPayModeConfig(onlinePayment);
					}
				} catch (ArrayIndexOutOfBoundsException e) {
					LogUtil.logMessage(this, e.getMessage());
					break;
				} catch (Exception e) {
					LogUtil.logMessage(this, e.getMessage());
					break;
				}

			}

		} else {
			// With no preference value, these three options are shown and EppSDK keeps the hidden
			// state from initViews.
			eppWapLayout.setVisibility(View.VISIBLE);
			unionLayout.setVisibility(View.VISIBLE);
			cyberLayout.setVisibility(View.VISIBLE);

		}

		// 货到付款
		if ("true".equals(supportCOD)) {
			codLayout.setEnabled(true);
			// Only the exact string "true" counts. If supportPos and supportCash are both "false",
			// or any other pair, the COD text is left as it is.
			if ("true".equals(supportPos) && "true".equals(supportCash))
				codText.setText(2131362610);
			else if ("true".equals(supportPos) && "false".equals(supportCash))
				codText.setText("您目前支持刷卡支付");
			else if ("false".equals(supportPos) && "true".equals(supportCash))
				codText.setText("您目前支持现金支付");
		} else {
			// Without COD support, the row is disabled, its arrow is hidden, and
			// unSupportCODReason is shown in red.
			codLayout.setEnabled(false);
			codText.setText(Html.fromHtml("<font color='#FF0000'>"
					+ unSupportCODReason + "</FONT>"));
			codArrow.setVisibility(View.GONE);
		}

		// 配送方式
		if (!TextUtils.isEmpty(shipModeId)) {
			// Shipping is enabled for storeAcceptable "1" with shipModeId "-1", or
			// pickUpAcceptable "1" with "-2". For example, storeAcceptable "1", shipModeId "-2"
			// and pickUpAcceptable "0" disables the row and shows the store reason.
			if (!TextUtils.isEmpty(getStoreAcceptable())
					&& ((getStoreAcceptable().equals("1") && shipModeId
							.equals("-1"))
					|| (getPickUpAcceptable().equals("1") && shipModeId
							.equals("-2")))) {
				// 可以提货的情况
				shipLayout.setEnabled(true);
				if (shipModeId.equals("-1"))
					shipText.setText(getResources().getString(
							R.string.cmm_paymode_express_select));
				else if (shipModeId.equals("-2"))
					shipText.setText(getResources().getString(
							R.string.cmm_paymode_supplier_pick_up));
			} else {
				shipLayout.setEnabled(false);
				shipText.setText(Html.fromHtml("<font color='#FF0000'>"
						+ getStoreUnacceptableReason() + "</FONT>"));
				shipArrow.setVisibility(View.GONE);
			}
		} else {
			// With no shipModeId, the row is disabled and shows a red text saying the freight is
			// still to be calculated.
			shipLayout.setEnabled(false);
			shipArrow.setVisibility(View.GONE);
			// 无法提货的情况
			final String freight = getResources().getString(
					R.string.cmm_paymode_ship_at_calculate);
			shipText.setText(Html.fromHtml("<font color='#FF0000'>" + freight
					+ "</FONT>"));

		}
	}

	final void submitEppPay() {
		if (CommonUtils.getActiveNetworkInfo(this) == null) {
			showToastRes(R.string.global_net_error);
		}
		else if (CommonUtils.allNotEmpty(new String[] { orderId })){
			// Same guards as submitOrderPay, but no payment method is passed, and a
			// PaymentStatusCallback reports to payHandler.
			new PaymentStatusCallback(payHandler).onResult(orderId);
			showLoadingOverlay();
		}
		else
			showToastRes(R.string.opretion_failed);
	}
	
	final void launchCashier(final String consumerOrderId) {
		SDKStateManager sdkManager = SDKStateManager.getInstance();
		// The listener is registered on the SDK singleton before the cashier starts, so that the
		// SDK result can reach this activity.
		sdkManager.setCashierInterface(new CashierResultListener(SelectPayModeActivity.this));
		final Intent intent = new Intent(
				SelectPayModeActivity.this,
				CashierPrepareActivity.class);
		intent.putExtra("orderInfo",
				consumerOrderId);
		
		
		intent.putExtra("orderType", "00");
		startActivity(intent);
	}

	public static boolean isPaySuccess() {
		return sPaySuccess;
	}

	public static boolean isNeedRefresh() {
		return sNeedRefresh;
	}

	public void setStoreAcceptable(final String storeAcceptable) {
		this.storeAcceptable = storeAcceptable;
	}

	public void setPickUpAcceptable(final String pickUpAcceptable) {
		this.pickUpAcceptable = pickUpAcceptable;
	}

	public void setStoreUnacceptableCode(final String storeUnacceptableCode) {
		this.storeUnacceptableCode = storeUnacceptableCode;
	}

	public void setStoreUnacceptableReason(final String storeUnacceptableReason) {
		this.storeUnacceptableReason = storeUnacceptableReason;
	}

	final void showPaySuccessDialog() {
		new AlertDialog.Builder(SelectPayModeActivity.this).setTitle("订单支付成功")
				.setPositiveButton("完成", new SelectPayModeExitDialogListener(SelectPayModeActivity.this)).show();
	}

	public void exitPage() {
			finish();
	}

	protected boolean handleBack() {
		// Until a successful payment sets the refresh flag, back only asks for confirmation. After
		// a success, the flag is cleared and the order center is brought forward with CLEAR_TOP.
		// It returns true either way, so the event is always consumed.
		if (!isNeedRefresh()) {
			 String msg = getResources().getString(R.string.cmm_checkout_leave_payment);
			 showConfirmDialog(msg);
		} else {
			setNeedRefresh(false);
			Intent intent = new Intent();
			intent.setClass(this, OrderCenterActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}

		return true;
	}

	public String getStoreAcceptable() {
		return storeAcceptable;
	}

	public String getPickUpAcceptable() {
		return pickUpAcceptable;
	}

	public String getStoreUnacceptableReason() {
		return storeUnacceptableReason;
	}

	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent intent) {
		// requestCode and resultCode are ignored. Only a "pay_result" equal to "success", ignoring
		// case, sets the refresh flag and shows the dialog. Anything else, including a missing
		// extra, clears the flag.
		if (intent == null
				|| intent.getExtras() == null
				|| !intent.getExtras().containsKey("pay_result")
				|| TextUtils.isEmpty(intent.getExtras().getString(
						"pay_result")))
			setNeedRefresh(false);
		else if (intent.getExtras().getString("pay_result")
				.equalsIgnoreCase("success")) {
			setNeedRefresh(true);
			showPaySuccessDialog();

		} else
			setNeedRefresh(false);
		
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shoppingcart_selectpay);
		setTitle(R.string.cmm_paymode_payment);
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		readIntentExtras();
		initViews();
		refreshPayStatus();
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// The first back press is consumed by handleBack. Returning false for other keys, with no
		// call to super, passes the event on to default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			return handleBack();
		}
		return false;
	}
	
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		// Only the home icon is handled, yet true is returned for every item, so no other item
		// reaches default handling.
		switch (item.getItemId()) {
		// 应用图标
		case android.R.id.home:
			handleBack();
			break;
		}
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The result is read before UPOMP.init() is called, so the current reply is kept for the
		// check below.
		final String result = UPOMP.getPayResult();
		UPOMP.init();
		if (result != null && !payResultHandled) {
			LogUtil.logMessage3(this, "result=============>" + result);
			// A reply counts as paid only if it contains this exact respCode element.
			if (result.contains("<respCode>0000</respCode>")) {
				payResultHandled = true;
				showPaySuccessDialog();
			} else
				LogUtil.logMessage3(this, "未支付成功");
		}
	}

}
