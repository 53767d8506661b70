/*
 * Queries which payment mode applies to an order, using four values given to setParams before
 * sendRequest. Only an exactly empty errorCode is success: it posts a PaymentModeUpdater, which
 * writes the mode into paymentService, and then sends 4866. An errorCode longer than four
 * characters sends 4868. Other codes and network errors send 4867.
 */
package com.mivaro.mobile.ebuy.cloud.lookup;

import android.os.Handler;

import com.mivaro.mobile.ebuy.cloud.net.handler.JsonResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser.JSONDataHolder;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJsonListener;
import com.mivaro.mobile.ebuy.cloud.net.request.payment.GetFeeModeRequest;
import com.mivaro.mobile.ebuy.cloud.ui.service.PaymentQueryCallback;

import java.util.Map;

/**
 * 查询支付方式
 *
 */
public final class PaymentModeQuery implements DefaultJsonListener {

    private Handler handler;
    private String orderId = "";
    private String payChannel = "";
    private String payMode = "";
    private String payAmount = "";
    /**
     * Package-private so that PaymentModeUpdater can write modeCode and modeName into it.
     */
    PaymentQueryCallback  paymentService=null;
    /**
     * Each reply overwrites this field, so it holds the code of the latest reply.
     */
    private String errorCode;
    private JsonResponseHandler request = new JsonResponseHandler(this);

    public PaymentModeQuery(PaymentQueryCallback  paymentService,Handler handler) {
        this.handler = handler;
       this.paymentService=paymentService;
    }

    public void sendRequest() {
        GetFeeModeRequest getFeeModeRequest = new GetFeeModeRequest(request);
        getFeeModeRequest.setFeeModeParams(orderId, payChannel, payMode, payAmount);
        getFeeModeRequest.executeAsync();
    }

    public void setParams(String orderId, String payChannel,
                          String payMode, String payAmount) {

        this.orderId = orderId;
        this.payChannel = payChannel;
        this.payMode = payMode;
        this.payAmount = payAmount;
    }

    @Override
    public void onSuccess(final Map<String, JSONDataHolder> map) {
        errorCode= map.get("errorCode").getString();
        if ("".equals(errorCode)) {
            // The runnable and the message go onto the same handler queue with no delay, so the
            // update runs before 4866 is handled.
            handler.post(new PaymentModeUpdater(this, map));
            handler.sendEmptyMessage(4866);

        } else if (errorCode.length() > 4) {
            handler.sendEmptyMessage(4868);
        } else {
            handler.sendEmptyMessage(4867);

        }
    }

    @Override
    public void onError(final int errorCode, final String errorMsg) {
        handler.sendEmptyMessage(4867);
    }
}
