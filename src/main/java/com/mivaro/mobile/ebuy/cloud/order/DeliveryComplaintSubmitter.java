/*
 * Sends a cash-on-delivery return request and reports its outcome to a UI Handler. It sends 4096
 * when the reply's msg equals isSuccess, 4097 for any other msg, and 4098 on a transport error.
 * The static reasonCodes table pairs nine fixed Chinese reason texts with their eight-digit code
 * strings.
 */
package com.mivaro.mobile.ebuy.cloud.order;

import android.os.Handler;

import com.mivaro.mobile.ebuy.cloud.net.handler.BaseResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.handler.JsonResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser.JSONDataHolder;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJsonListener;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.JsonStringsListener;
import com.mivaro.mobile.ebuy.cloud.net.request.order.CashOnDeliveryReturnRequest;

import java.util.HashMap;
import java.util.Map;

public class DeliveryComplaintSubmitter implements DefaultJsonListener,
        JsonStringsListener {
    /**
     * Public, static and a mutable HashMap, filled once when the class loads. Keys are the
     * displayed reason text and values are code strings; for example, 商品缺货 maps to 01330103.
     */
    public static Map<String, String> reasonCodes = new HashMap<String, String>();
    static {
        reasonCodes.put("商品价格有变动", "01330102");
        reasonCodes.put("商品缺货", "01330103");
        reasonCodes.put("没有参加优惠活动", "01330203");
        reasonCodes.put("选购失误", "01330205");
        reasonCodes.put("重复下单", "01330207");
        reasonCodes.put("送错商品", "01330303");
        reasonCodes.put("送货人员态度很差", "01330304");
        reasonCodes.put("商品外包装损坏", "01330305");
        reasonCodes.put("送货速度太慢", "01330307");
    }
    private BaseResponseHandler request = new JsonResponseHandler(this);
    private final Handler handler;

    public DeliveryComplaintSubmitter(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        handler.sendEmptyMessage(4098);
    }

    @Override
    public void onSuccess(Map<String, JSONDataHolder> result) {
        String msg = result.get("msg").getString();
        // Success is signalled by msg holding the literal text isSuccess, not by a separate flag.
        if ("isSuccess".equals(msg)) {
            handler.sendEmptyMessage(4096);
        } else {
            handler.sendEmptyMessage(4097);
        }
    }

    @Override
    public void onResult(String... text) {
        // Expects order id, order item id, reason code, then the reason text, in that order.
        String orderId = text[0];
        // text needs at least four entries; fewer throws ArrayIndexOutOfBoundsException before any
        // request is built.
        String orderItemsId = text[1];
        String returnReasonId = text[2];
        String returnReason = text[3];
        CashOnDeliveryReturnRequest returnRequest = new CashOnDeliveryReturnRequest(
                request);
        returnRequest.setReturnInfo(orderId, orderItemsId, returnReasonId, returnReason);
        returnRequest.executeAsync();

    }
}
