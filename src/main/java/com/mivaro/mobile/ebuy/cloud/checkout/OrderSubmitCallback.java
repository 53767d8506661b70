/*
 * Submits an order through SubmitOrderRequest and turns the server's reply into Handler messages
 * and into dialogs on the given activity. submit hands the intent to the request and runs it
 * asynchronously, with this object as listener. onSuccess stores errorCode in a field it shares
 * with PaymentInfoUpdater and queues that updater on the handler to copy the reply into
 * paymentInfo. It then maps errorCode to a message code, where an empty code means success. A
 * failed request yields message 20, the same code that every dialog branch sends.
 */
package com.mivaro.mobile.ebuy.cloud.checkout;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.cloud.net.handler.BaseResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.handler.JsonResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.checkout.SubmitOrderRequest;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJsonListener;
import com.mivaro.mobile.ebuy.cloud.ui.home.HomeConstants;
import com.mivaro.mobile.ebuy.cloud.ui.shoppingcart.GoodsTransportAddressInfoActivity;
import com.mivaro.mobile.ebuy.cloud.ui.shoppingcart.ShoppingCartData;

import java.util.Map;

public class OrderSubmitCallback implements DefaultJsonListener {

	/**
	 * Routes the parsed responses of each submit request back to this object's onSuccess or
	 * onError.
	 */
	private BaseResponseHandler requestSender = new JsonResponseHandler(this);

	private Handler handler;

	ShoppingCartData paymentInfo;

	private StringBuffer messageBuffer;

	private StringBuffer logBuffer;

	private GoodsTransportAddressInfoActivity activity;

	/** The submit sets it to 0 before each order it sends. */
	public int requestFlag;


	public OrderSubmitCallback(Handler handler,
                               ShoppingCartData paymentInfo, GoodsTransportAddressInfoActivity activity) {
		this.handler = handler;
		this.paymentInfo = paymentInfo;
		this.messageBuffer = new StringBuffer();
		this.logBuffer = new StringBuffer();
		this.activity = activity;
	}

	@Override
	public void onError(int code, String description) {
		handler.sendEmptyMessage(20);
	}

	public void submit(Intent intent) {
		SubmitOrderRequest request = new SubmitOrderRequest(requestSender);
		request.setIntent(intent);
		request.executeAsync();
	}

	String errorCode;

	public int status;

	@Override
	public void onSuccess(Map<String, DefaultJSONParser.JSONDataHolder> result) {
		// The reply must contain errorCode; the field is read again later by the posted updater.
		errorCode = result.get("errorCode").getString();
		// Posted before any message below, on the same handler and with no delay, so the updater
		// runs before the handler sees message 9; the updater reads errorCode from this object
		// when it runs.
		handler.post(new PaymentInfoUpdater(this, result));
		// Success sends message 9 with the isCOrder value as its obj; a reply without isCOrder
		// gives obj "0".
		if ("".equals(errorCode)) {
			if (result.containsKey("isCOrder")) {
				Message msg = new Message();
				msg.obj = result.get("isCOrder").getString();
				msg.what = 9;
				handler.sendMessage(msg);
			} else {
				Message msg = new Message();
				msg.obj = "0";
				msg.what = 9;
				handler.sendMessage(msg);
			}

		} else if (HomeConstants.CODE_5015.equals(errorCode)) {
			handler.sendEmptyMessage(269);
		} else if ("CMN1253E".equals(errorCode)) {
			handler.sendEmptyMessage(23);
		} else if ("CMN0411E".equals(errorCode)) {
			handler.sendEmptyMessage(24);
		} else if ("CMN0205E".equals(errorCode)) {
			handler.sendEmptyMessage(21);
		} else if ("CMN1039E".equals(errorCode)) {
			handler.sendEmptyMessage(25);

		} else if ("exsitDropShipping".equals(errorCode)) {
			handler.sendEmptyMessage(26);

		} else if ("保存送货地址失败".equals(errorCode)) {
			handler.sendEmptyMessage(23);

		} else if ("ORDER_CHECK_ERR".equals(errorCode)) {
			activity.showInfoDialog("订单检查异常");
			handler.sendEmptyMessage(20);
		} else if ("ORDER_PROCESS_ERR".equals(errorCode)) {
			activity.showInfoDialog("订单提交失败");
			handler.sendEmptyMessage(20);
		} else if("simpleGroup".equals(errorCode)){
			activity.showInfoDialog("此团购已经过期，请返回团购首页，选购其他商品");
			handler.sendEmptyMessage(20);
		} else {
			activity.showInfoDialog(errorCode);
			handler.sendEmptyMessage(20);
		}
	}
}
