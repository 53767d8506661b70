/*
 * Submits a payment through PaySubmitRequest using an intent's extras and reports the checked
 * result to a Handler. submit copies the extras into fields and runs the request asynchronously,
 * with this object as listener. onSuccess sends 4877 for an empty errorCode and 269 for
 * HomeConstants.CODE_5015. Every other code gets message 4878 with a user-facing text chosen by
 * errorCode. onError also sends 4878, with the server-busy text, so the handler can show any 4878
 * text directly without knowing the code.
 */
package com.mivaro.mobile.ebuy.cloud.checkout;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.cloud.net.handler.BaseResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.handler.JsonResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.checkout.PaySubmitRequest;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJsonListener;
import com.mivaro.mobile.ebuy.cloud.ui.home.HomeConstants;

import java.util.Map;

public class PaymentCheckCallback implements DefaultJsonListener {
	private Handler handler;

	public PaymentCheckCallback(Handler handler) {
		this.handler = handler;
	}

	/**
	 * Built when the object is created and reused by every submit, so all replies come back to
	 * this object.
	 */
	private BaseResponseHandler requestSender = new JsonResponseHandler(this);

	private String errorCode;

	private String orderId;

	private String policyId;

	private String orderPlacerTel;

	private String subCodPolicyId;

	private String prepay;

	private String eppPayPassword;

	private String subPolicyId;

	private String validateCode;

	private boolean isPrepay;

	@Override
	public void onError(int code, String description) {
		Message msg = new Message();
		msg.what = 4878;
		msg.obj = "服务器繁忙，请稍后再试！";
		handler.sendMessage(msg);

	}

	public void submit(Intent intent) {

		// The intent must carry extras, because getExtras is dereferenced directly; a missing key
		// gives null for a string and false for isPrepay.
		Bundle extra = intent.getExtras();
		orderId = extra.getString("orderId");
		policyId = extra.getString("policyId");
		orderPlacerTel = extra.getString("orderPlacerTel");
		subCodPolicyId = extra.getString("subCodpolicyId");
		isPrepay = extra.getBoolean("isPrepay");
		prepay = extra.getString("prepay");
		eppPayPassword = extra.getString("eppPayPwd");
		subPolicyId = extra.getString("subpolicyid");
		validateCode = extra.getString("validateCode");

		PaySubmitRequest request = new PaySubmitRequest(requestSender);
		request.setPaymentArgs(orderId, policyId, orderPlacerTel,
				subCodPolicyId, isPrepay, prepay, eppPayPassword, subPolicyId,
				validateCode);
		request.executeAsync();
	}

	@Override
	public void onSuccess(Map<String, DefaultJSONParser.JSONDataHolder> result) {
		// Trimmed once, so a reply of only spaces counts as success and padded codes still match
		// below; a missing errorCode entry throws here.
		errorCode = result.get("errorCode").getString().trim();
		if ("".equals(errorCode)) {
			handler.sendEmptyMessage(4877);
		} else if (HomeConstants.CODE_5015.equals(errorCode)) {
			handler.sendEmptyMessage(269);
		} else {
			Message message = new Message();
			message.what = 4878;
			// The first branches compare case-sensitively and the CHECK_ branches ignore case. For
			// example, "check_inventory_error" gets the out-of-stock text, while "systemerror"
			// matches nothing and gets the server-busy text.
			if ("CHECK_STORE_ERROR".equals(errorCode)) {
				message.obj = "检查门店支付失败，请稍后再试！";
			} else if ("OrderError".equals(errorCode)) {
				message.obj = "您的订单发生异常，请您返回首页重新下单！";
			} else if ("OrderStateError".equals(errorCode)) {
				message.obj = "您的订单状态存在异常，请您返回首页重新下单！";
			} else if ("PaymentError".equals(errorCode)) {
				message.obj = "您选择的支付方式有误，请您返回首页重新下单！";
			} else if ("AmountError".equals(errorCode)) {
				message.obj = "您的订单金额非法，请您返回首页重新下单！";
			} else if ("LogonError".equals(errorCode)) {
				message.obj = "您未登录，请您返回首页登录 ！";
			} else if ("CHECK_ORDER_STATUS_ERROR".equalsIgnoreCase(errorCode)) {
				message.obj = "您的订单无效，请重新购买！";
			} else if ("CHECK_INVENTORY_ERROR".equalsIgnoreCase(errorCode)) {
				message.obj = "所购商品无货，请重新选择！";
			} else if ("CHECK_VOUCHER_ERROR".equalsIgnoreCase(errorCode)) {
				message.obj = "优惠信息无效，请重新选择！";
			} else if ("CHECK_ECOUPON_ERROR".equalsIgnoreCase(errorCode)) {
				message.obj = "优惠信息无效，请重新选择！";
			} else if ("CHECK_ORDER_COUPON_ERROR"
					.equalsIgnoreCase(errorCode)) {
				message.obj = "对不起，您支付时订单中使用的券资源已发生变动，请重新下单！";
			} else if ("CHECK_RUSH_PURCH_ERROR".equalsIgnoreCase(errorCode)) {
				message.obj = "您的订单未在限定时间内完成支付，您将失去本次抢购机会，如果该商品还没有抢完，您可重新参加抢购！";
			} else if ("CHECK_POLICYID_ERROR".equalsIgnoreCase(errorCode)) {
				message.obj = "支付方式异常，请重新选择！";
			} else if ("CHECK_PAYMENT_AMOUNT_ERROR"
					.equalsIgnoreCase(errorCode)) {
				message.obj = "支付金额异常，请重新下单！";
			} else if ("CHECK_DELIVERYTIME_ERROR"
					.equalsIgnoreCase(errorCode)) {
				message.obj = "配送时间异常，请重新下单！";
			} else if ("CHECK_INSTALLTIME_ERROR"
					.equalsIgnoreCase(errorCode)) {
				message.obj = "安装时间异常，请重新下单！";
			} else if ("CHECK_PHONE_ERROR".equalsIgnoreCase(errorCode)) {
				message.obj = "您选择的号码已失效，请重新下单！";
			} else if ("CHECK_SWAP_ERROR".equalsIgnoreCase(errorCode)) {
				message.obj = "所购商品不支持以旧换新，请重新选择！";
			} else if ("CHECK_CONTRACTPLAN_ERROR"
					.equalsIgnoreCase(errorCode)) {
				message.obj = "您选择的套餐已失效，请重新下单！";
			} else if ("CHECK_COD_ERROR".equalsIgnoreCase(errorCode)) {
				message.obj = "您的订单不支持货到付款，请重新购买！";
			} else if ("SystemError".equals(errorCode)) {
				message.obj = "系统发生故障，请稍后再试！";
			} else if("ERR_SIMPLEGROUP_ACT_STATU".equals(errorCode.trim())){
				message.obj = "团购活动过期";
			} else if("ERR_SIMPLEGROUP_TOTAL_AMT".equals(errorCode.trim())){
				message.obj = "团购余量不足";
			} else if("ERR_SIMPLEGROUP_USER_AMT".equals(errorCode.trim())){
				message.obj = "超出每人限购";
			} else if("checkgrpException".equals(errorCode.trim())){
				message.obj = "团购互动检查发生异常";
			} else if("2110".equals(errorCode.trim())){
				message.obj = "您的的会员卡状态异常,详情请咨询客服4000-000-000";
			} else {
				message.obj = "服务器繁忙，请稍后再试！";
			}
			// Sent once, after exactly one branch has set the text.
			handler.sendMessage(message);
		}
	}
}
