/*
 * Starts a payment SDK request when onResult receives a parameter string, and turns the JSON reply
 * into a Handler message. A reply whose isSuccess is "1" sends 0x140f with sdkString in obj, and a
 * network error sends -1000. Any other reply maps the server errorCode to a message code with
 * user-facing text in obj: 269 for HomeConstants.CODE_5015, 4882 to 4886 for a few specific codes,
 * and 4873 for everything else. For an unrecognised code, obj holds the server's errorDesc or a
 * fixed fallback text.
 */
package com.mivaro.mobile.ebuy.cloud.lookup;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.net.handler.BaseResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.handler.JsonResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser.JSONDataHolder;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJsonListener;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.JsonStringsListener;
import com.mivaro.mobile.ebuy.cloud.net.request.business.lookup.PaymentSdkRequest;
import com.mivaro.mobile.ebuy.cloud.ui.home.HomeConstants;

import java.util.Map;

public class PaymentStatusCallback implements DefaultJsonListener,
		JsonStringsListener {

	/**
	 * Created once in the constructor and shared by every PaymentSdkRequest made in onResult, so
	 * every reply comes back to this object.
	 */
	private BaseResponseHandler netRequest;
	private Handler handler;

	public PaymentStatusCallback(Handler handle) {
		netRequest = new JsonResponseHandler(this);
		handler = handle;
	}

	@Override
	public void onError(int status, String errorMessage) {
		handler.sendEmptyMessage(-1000);
	}

	@Override
	public void onSuccess(Map<String, JSONDataHolder> datas) {

		String success = datas.get("isSuccess").getString();
		// Only the exact string "1" counts as success; null or any other value goes to the error
		// branch.
		if (success != null && "1".equals(success)) {
			String sdkString = datas.get("sdkString").getString();
			LogUtil.logDebug(getClass().getSimpleName(), "sdkString: " + sdkString);
			Message msg = handler.obtainMessage();
			msg.what = 0x140f;
			msg.obj = sdkString;
			handler.sendMessage(msg);
		} else {
			// Both values are trimmed before matching. As a result, a code with surrounding spaces
			// still matches its branch, and a whitespace-only errorDesc counts as empty in the
			// final fallback.
			String errorCode = datas.get("errorCode").getString().trim();
			String errorDesc = datas.get("errorDesc").getString().trim();
			LogUtil.logInfo("errorCode=====errorDesc=====>", errorCode);
			// A plain new Message; its what and obj are filled by the branch that matches.
			Message msg = new Message();
			// Branches are checked top to bottom and the first match wins. Codes compared with
			// equals are case-sensitive, while those compared with equalsIgnoreCase match any
			// case. For example, "check_inventory_error" hits the inventory branch, but
			// "paymenterror" falls through to the final else.
			if (errorCode.equals(HomeConstants.CODE_5015)) {
				// No obj is set for this code, so the handler receives only the what value.
				msg.what = 269;
			} else if ("PaymentError".equals(errorCode)) { 
				msg.what = 4873;
				msg.obj = "您选择的支付方式有误，请您返回首页重新下单！";
			} else if ("OrderStateSucess".equals(errorCode)) { 
				msg.what = 4873;
				msg.obj = "订单已支付成功，重复支付";
			} else if ("OrderError".equals(errorCode)) { 
				msg.what = 4873;
				msg.obj = "您的订单发生异常，请您返回首页重新下单！";
			} else if ("OrderStateError".equals(errorCode)) { 
				msg.what = 4873;
				msg.obj = "您的订单状态存在异常，请您返回首页重新下单！";
			} else if ("AmountError".equals(errorCode)) { 
				msg.what = 4873;
				msg.obj = "您的订单金额非法，请您返回首页重新下单！";
			} else if ("LogonError".equals(errorCode)) { 
				msg.what = 4873;
				msg.obj = "您未登录，请您返回首页登录 ！";
			}  else if ("CHECK_ORDER_STATUS_ERROR".equalsIgnoreCase(errorCode.trim())) {
				msg.what = 4873;
				msg.obj = "您的订单无效，请重新购买！";
			}  else if ("CHECK_INVENTORY_ERROR".equalsIgnoreCase(errorCode)) {
				msg.what = 4873;
				msg.obj = "所购商品无货，请重新选择！";
			}  else if ("CHECK_VOUCHER_ERROR".equalsIgnoreCase(errorCode)) {
				msg.what = 4873;
				msg.obj = "优惠信息无效，请重新选择！";
			}  else if ("CHECK_ECOUPON_ERROR".equalsIgnoreCase(errorCode)) {
				msg.what = 4873;
				msg.obj = "优惠信息无效，请重新选择！";
			}  else if ("CHECK_ORDER_COUPON_ERROR".equalsIgnoreCase(errorCode.trim())) {
				msg.what = 4873;
				msg.obj = "对不起，您支付时订单中使用的券资源已发生变动，请重新下单！";
			}  else if ("CHECK_RUSH_PURCH_TIMEOUT".equalsIgnoreCase(errorCode)) {
				msg.what = 4873;
				msg.obj = "您的订单未在限定时间内完成支付，您将失去本次抢购机会，如果该商品还没有抢完，您可重新参加抢购！";
			}  else if ("CHECK_POLICYID_ERROR".equalsIgnoreCase(errorCode)) {
				msg.what = 4873;
				msg.obj = "支付方式异常，请重新选择！";
			}  else if ("CHECK_PAYMENT_AMOUNT_ERROR".equalsIgnoreCase(errorCode.trim())) {
				msg.what = 4873;
				msg.obj = "支付金额异常，请重新下单！";
			}  else if ("CHECK_DELIVERYTIME_ERROR".equalsIgnoreCase(errorCode.trim())) {
				msg.what = 4873;
				msg.obj = "配送时间异常，请重新下单！";
			}  else if ("CHECK_INSTALLTIME_ERROR".equalsIgnoreCase(errorCode.trim())) {
				msg.what = 4873;
				msg.obj = "安装时间异常，请重新下单！";
			}  else if ("CHECK_SWAP_ERROR".equalsIgnoreCase(errorCode)) {
				msg.what = 4873;
				msg.obj = "所购商品不支持以旧换新，请重新选择！";
			}  else if ("CHECK_CONTRACTPLAN_ERROR".equalsIgnoreCase(errorCode.trim())) {
				msg.what = 4873;
				msg.obj = "您选择的套餐已失效，请重新下单！";
			}  else if ("SystemError".equals(errorCode)) { 
				msg.what = 4873;
				msg.obj = "系统发生故障，请稍后再试！";
			} else if ("ERR_SIMPLEGROUP_ACT_STATU".equals(errorCode)) { 
				msg.what = 4873;
				msg.obj = "团购活动过期";
			} else if ("ERR_SIMPLEGROUP_TOTAL_AMT".equals(errorCode)) { 
				msg.what = 4873;
				msg.obj = "团购余量不足";
			} else if ("ERR_SIMPLEGROUP_USER_AMT".equals(errorCode)) { 
				msg.what = 4873;
				msg.obj = "超出每人限购";
			} else if ("checkgrpException".equals(errorCode)) { 
				msg.what = 4873;
				msg.obj = "团购互动检查发生异常";
			} else if ("2110".equals(errorCode)) { 
				msg.what = 4873;
				msg.obj = "您的的会员卡状态异常,详情请咨询客服4000-000-000";
			} else if ("CHECK_ORDER_SHIPPING_CHARGE_ERROR".equalsIgnoreCase(errorCode)) {
				msg.what = 4873;
				msg.obj = "抱歉，当前订单免运费活动已结束，请重新下单购买";
			} else if ("CHECK_INCOUPON_ERROR".equals(errorCode)) {
				// These codes get their own what values instead of the shared 4873, so the handler
				// can react to each one separately; each still carries its text in obj.
				msg.what = 4882;
				msg.obj = "互联券余额不足，请重新下单";
			} else if ("GROUP_OUT_SIMPLE_LIMIT".equals(errorCode)) { 
				msg.what = 4883;
				msg.obj = "您购买的大聚惠商品超过限购数量";
			} else if ("GROUP_TATAL_AMOUT_SHORT".equals(errorCode)) { 
				msg.what = 4884;
				msg.obj = "您所参加的大聚惠商品余量不足";
			} else if ("GROUP_ACT_TIME_OUT".equals(errorCode)) { 
				msg.what = 4885;
				msg.obj = "您参加的大聚惠活动已结束";
			} else if ("GROUP_PARAM_ERROR".equals(errorCode)) { 
				msg.what = 4886;
				msg.obj = "您的订单无效，请重新购买";
			} else {
				msg.what = 4873;
				// For an unrecognised code, the server text is preferred. For example, errorCode
				// "X" with errorDesc "Out of stock" sends 4873 with "Out of stock", and an empty
				// errorDesc sends the fixed fallback text.
				if (!TextUtils.isEmpty(errorDesc)) {
					msg.obj = errorDesc;
				}else{
					msg.obj = "服务繁忙，请稍后再试！";
				}
			} 
			handler.sendMessage(msg);
		}
	}

	/**
	 * Only params[0] is used as the SDK parameter string, so at least one argument is required and
	 * any extra arguments are ignored.
	 */
	@Override
	public void onResult(String... params) {
		PaymentSdkRequest req = new PaymentSdkRequest(netRequest);
		String sdkParamStr = params[0];
		req.setParams(sdkParamStr);
		req.executeAsync();
	}

}
