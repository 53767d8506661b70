/*
 * Requests a product's parameter list using the two values given at construction and passes the
 * parsed list to a UI handler. onResult starts the request; the reply comes back through onSuccess
 * or onError on this same object.
 */
package com.mivaro.mobile.ebuy.cloud.goodsdetail;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.cloud.net.handler.JsonResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.b.b.product.PhoneBookPublishRequest;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser.JSONDataHolder;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJsonListener;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.JsonStringsListener;

import java.util.List;
import java.util.Map;

public class ParameterLoader implements DefaultJsonListener, JsonStringsListener {

    private JsonResponseHandler requester;
    private Handler handler;
    private String secondValue;
    private String firstValue;

    public ParameterLoader(Handler handler, String firstValue, String secondValue) {
        this.handler = handler;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.requester = new JsonResponseHandler(this);
    }

    @Override
    public void onResult(String... args) {
        PhoneBookPublishRequest request = new PhoneBookPublishRequest(requester);
        request.setProductId(firstValue, secondValue);
        request.executeAsync();
    }

    @Override
    public void onError(int code, String msg) {
        handler.sendEmptyMessage(6149);
    }

    @Override
    public void onSuccess(Map<String, JSONDataHolder> jsonData) {

        Message message;
        String isSuccess = jsonData.get("isSuccess").getString();
        // Only the exact string "1" counts as success; anything else takes the error branch and
        // sends the errorCode text with 6150.
        if (isSuccess != null && "1".equals(isSuccess)) {
            List<Map<String, JSONDataHolder>> list = jsonData.get("parameters").getList();
            // An empty or absent list returns without sending any message, so the UI hears nothing
            // on that path.
            if (list == null || list.isEmpty()) {
                return;
            }
            message = new Message();
            message.obj = list;
            message.what = 6148;
            handler.sendMessage(message);
        } else {
            String errorCode = jsonData.get("errorCode").getString();
            message = new Message();
            message.obj = errorCode;
            message.what = 6150;
            handler.sendMessage(message);
        }
    }
}
