/*
 * Checks an order's state with the server before a second payment and reports the result through
 * the handler. onSuccess maps six known errorCode strings to fixed texts sent as what 550 with the
 * text in obj. If none matches and isSuccess is "1", it copies the order's payment fields into a
 * string map sent as what 549. Any other reply sends 550 with a generic failure text. Network
 * errors send an empty 4098.
 */
package com.mivaro.mobile.ebuy.cloud.lookup;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.net.handler.BaseResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.handler.JsonResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser.JSONDataHolder;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJsonListener;
import com.mivaro.mobile.ebuy.cloud.net.request.payment.PaymentCheckRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 订单状态查询
 *
 */
public class OrderStateCallback implements DefaultJsonListener {
    private Handler handler;
    /**
     * Declared as the base type, but it is a JsonResponseHandler bound to this object, so replies
     * arrive at onSuccess and onError.
     */
    private BaseResponseHandler request = new JsonResponseHandler(this);

    public OrderStateCallback(Handler handler) {
        this.handler = handler;
    }

    /**
     * @param orderNo  订单号
     */
    public void queryOrderState(String orderNo) {

        // Each call builds a new request; replies carry no link back to the orderNo they were
        // asked for.
        PaymentCheckRequest paymentCheckRequest = new PaymentCheckRequest(request);
        paymentCheckRequest.setOrderId(orderNo);
        paymentCheckRequest.executeAsync();
    }

    @Override
    public void onSuccess(final Map<String, JSONDataHolder> map) {
        LogUtil.logMessage2(this, "-------------->");
        // equals is called on errorCode directly below, so the reply must contain a non-null
        // errorCode.
        String errorCode = map.get("errorCode").getString();
        LogUtil.logMessage2(this, "-----errorCode-------" + errorCode);
        // One Message serves whichever branch runs; each branch sends it exactly once.
        Message msg = new Message();
        // The known error codes are tested before isSuccess, so they win. For example, errorCode
        // "LogonError" with isSuccess "1" still sends 550 with the not-logged-in text.
        if (errorCode.equals("OrderError")) {
            msg.obj = "订单id为空";
            msg.what = 550;
            handler.sendMessage(msg);

        } else if (errorCode.equals("LogonError")) {
            msg.obj = "未登录";
            msg.what = 550;
            handler.sendMessage(msg);

        } else if (errorCode.equals("OrderStateSucess")) {
            msg.obj = "订单已经支付成功";
            msg.what = 550;
            handler.sendMessage(msg);

        } else if (errorCode.equals("OrderStateError")) {
            msg.obj = "订单异常";
            msg.what = 550;
            handler.sendMessage(msg);

        } else if (errorCode.equals("PaymentError")) {
            msg.obj = "支付方式错误";
            msg.what = 550;
            handler.sendMessage(msg);

        } else if (errorCode.equals("canNotSaled")) {
            msg.obj = "订单中存在暂不销售的商品";
            msg.what = 550;
            handler.sendMessage(msg);
        }
        else if ("1".equals(map.get("isSuccess").getString())) {
            // Copies the values out as plain Strings, so the receiver of 549 does not work with
            // JSONDataHolder.
            Map<String, String> dataMap = new HashMap<String, String>();
            // The keys from here to orderId are read without a presence check, so each of them
            // must be in the reply.
            dataMap.put("orderDiscount", map.get("orderDiscount").getString());
            dataMap.put("sunpackPrice", map.get("sunpackPrice").getString());
            dataMap.put("accountBalance", map.get("accountBalance").getString());
            dataMap.put("paymentLimitInfo", map.get("paymentLimitInfo").getString());
            dataMap.put("unSupportCODReason", map.get("unSupportCODReason").getString());
            dataMap.put("isSuccess", map.get("isSuccess").getString());
            dataMap.put("codUnacceptablePOSReason", map.get("codUnacceptablePOSReason").getString());
            dataMap.put("supportCash", map.get("supportCash").getString());
            dataMap.put("shouldPay", map.get("shouldPay").getString());
            dataMap.put("supportCOD", map.get("supportCOD").getString());
            dataMap.put("accountStatus", map.get("accountStatus").getString());
            dataMap.put("codUnacceptableCASHReason", map.get("codUnacceptableCASHReason").getString());
            dataMap.put("supportPos", map.get("supportPos").getString());
            dataMap.put("portage", map.get("portage").getString());
            dataMap.put("needValidate", map.get("needValidate").getString());
            dataMap.put("productPrice", map.get("productPrice").getString());
            dataMap.put("orderId", map.get("orderId").getString());
            // The four store and pickup keys are optional; a missing key becomes an empty string.
            dataMap.put("isStoreAcceptable", map.containsKey("isStoreAcceptable") ? map.get("isStoreAcceptable").getString() : "");
            dataMap.put("isPickUPAcceptable", map.containsKey("isPickUPAcceptable") ? map.get("isPickUPAcceptable").getString() : "");
            dataMap.put("storeUnacceptableCode", map.containsKey("storeUnacceptableCode") ? map.get("storeUnacceptableCode").getString() : "");
            dataMap.put("storeUnacceptableReason", map.containsKey("storeUnacceptableReason") ? map.get("storeUnacceptableReason").getString() : "");
            msg.obj = dataMap;
            msg.what = 549;
            handler.sendMessage(msg);

        } else {
            // The fallback for a reply whose errorCode is not one of the six known codes and whose
            // isSuccess is not "1".
            msg.obj = "二次支付前的准备失败";
            msg.what = 550;
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onError(final int errorCode, final String errorMsg) {
        // Network failures send 4098 with no obj, apart from the 550 used for server-side
        // failures.
        handler.sendEmptyMessage(4098);

    }
}
