/*
 * Submits a second-payment application built from ten values given to setParams, then reports the
 * reply through the handler. An empty errorCode sends 4869. CODE_5015 sends 269. Any other code is
 * stored on the activity through setPayModeCode before 4870 is sent. A network error stores a
 * fixed text and sends 4871.
 */
package com.mivaro.mobile.ebuy.cloud.lookup;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.cloud.net.handler.JsonResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser.JSONDataHolder;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJsonListener;
import com.mivaro.mobile.ebuy.cloud.net.request.payment.FeePaymentApplyRequest;
import com.mivaro.mobile.ebuy.cloud.ui.home.HomeConstants;
import com.mivaro.mobile.ebuy.cloud.ui.service.PaymentMultiplyActivity;

import java.util.Map;

/**
 * 二次支付接口查询
 *
 */
public final class MultiplyPaymentCallback implements DefaultJsonListener {

    private Handler handler;
    private PaymentMultiplyActivity activity;
    private String orderNo = "";
    private String payType = "";
    private String couponCode = "";
    private String cardNo = "";
    private String bankCode = "";
    private String installment = "";
    private String voucher = "";
    private String extraInfo = "";
    private String channelCode = "";
    private String signature = "";
    private JsonResponseHandler request = new JsonResponseHandler(this);
    
    public MultiplyPaymentCallback(PaymentMultiplyActivity activity, Handler handler) {
        this.handler = handler;
        this.activity = activity;
    }

    /**
     * Reads all ten fields when it runs, so setParams must come first; fields not set stay as
     * empty strings.
     */
    public void submit() {
        FeePaymentApplyRequest feePaymentApplyRequest = new FeePaymentApplyRequest(request);
        feePaymentApplyRequest.setApplyInfo(orderNo, payType, couponCode, cardNo, bankCode, installment, voucher, extraInfo, channelCode, signature);
        feePaymentApplyRequest.executeAsync();
    }

    /**
     * Replaces all ten values together; there is no setter for a single value.
     */
    public void setParams(String orderNo, String payType, String couponCode, String cardNo, String bankCode, String installment, String voucher, String extraInfo, String channelCode, String signature) {

        this.orderNo = orderNo;
        this.payType = payType;
        this.couponCode = couponCode;
        this.cardNo = cardNo;
        this.bankCode = bankCode;
        this.installment = installment;
        this.voucher = voucher;
        this.extraInfo = extraInfo;
        this.channelCode = channelCode;
        this.signature = signature;
    }

    @Override
    public void onSuccess(final Map<String, JSONDataHolder> map) {
        String errorCode = map.get("errorCode").getString();
        // A null or empty errorCode counts as success.
        if (TextUtils.isEmpty(errorCode)) {
            handler.sendEmptyMessage(4869);
        } else if (errorCode.equals(HomeConstants.CODE_5015)) {
            // Sends what 269 with no data, the same code MobileVerifyCallback sends for CODE_5015.
            Message message = new Message();
            message.what = 269;
            handler.sendMessage(message);
        } else {
            // The code is stored on the activity before the message is queued, so it is already
            // there when 4870 is handled.
            activity.setPayModeCode(errorCode);
            handler.sendEmptyMessage(4870);
        }
    }

    @Override
    public void onError(final int errorCode, final String errorMsg) {
        // Network failures get their own code, 4871, so they stay separate from the server errors
        // sent as 4870.
        activity.setPayModeCode("服务器系统繁忙，请稍后再试！");
        handler.sendEmptyMessage(4871);

    }
}
