/*
 * Asks whether an order item can be reviewed and reports the product and shop review statuses to a
 * UI handler. onResult starts the request from its first two arguments. onSuccess sends 552 with a
 * two-entry map, 269 for return code "5015", or 553 with the server's errorMsg, and onError sends
 * 553 with a fixed text.
 */
package com.mivaro.mobile.ebuy.cloud.review;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.cloud.net.handler.JsonResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.b.b.review.ReviewableRequest;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser.JSONDataHolder;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJsonListener;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.JsonStringsListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取评论状态
 */
public class ReviewStatusLoader implements DefaultJsonListener, JsonStringsListener {

    private JsonResponseHandler requester;
    private Handler handler;

    public ReviewStatusLoader(Handler handler) {
        this.handler = handler;
        this.requester = new JsonResponseHandler(this);
    }

    @Override
    public void onSuccess(Map<String, JSONDataHolder> jsonData) {

        Message handlerMsg;
        String returnCode = jsonData.get("returnCode").getString();
        // returnCode must be non-null here, because equals is called on it rather than on the
        // literal.
        if (returnCode.equals("0")) {
            // 正常获取评价状态结果
            String productReviewStatus = jsonData.get("productReviewStatus").getString();
            String shopReviewStatus = jsonData.get("shopReviewStatus").getString();
            Map<String, String> statusMap = new HashMap<String, String>();
            // The receiver finds the two statuses under productStatus and shopStatus in msg.obj.
            statusMap.put("productStatus", productReviewStatus);
            statusMap.put("shopStatus", shopReviewStatus);
            handlerMsg = new Message();
            handlerMsg.obj = statusMap;
            handlerMsg.what = 552;
            handler.sendMessage(handlerMsg);
        } else if ("5015".equals(returnCode)) {
            handler.sendEmptyMessage(269);
        } else {
            String errorMsg = jsonData.get("errorMsg").getString();
            handlerMsg = new Message();
            handlerMsg.obj = errorMsg;
            handlerMsg.what = 553;
            handler.sendMessage(handlerMsg);
        }
    }

    @Override
    public void onError(int code, String msg) {

        Message handlerMsg = new Message();
        handlerMsg.what = 553;
        // Only code 404 gets the network-error text; every other code gets the system-error text,
        // and the msg argument is never used.
        if (code == 404) {
            handlerMsg.obj = "抱歉网络异常，请稍后再试.";
        } else {
            handlerMsg.obj = "抱歉，系统异常，请稍后重试!";
        }
        handler.sendMessage(handlerMsg);
    }

    @Override
    public void onResult(String... args) {
        ReviewableRequest request = new ReviewableRequest(requester);
        // Needs at least two arguments, or args[1] throws ArrayIndexOutOfBoundsException.
        request.setOrderItemAndUser(args[0], args[1]);
        request.executeAsync();
    }
}
