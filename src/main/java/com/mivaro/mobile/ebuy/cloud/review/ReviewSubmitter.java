/*
 * Submits a product review and reports the outcome to a UI handler: 554 with a fixed success text
 * when returnCode is "0", 269 with no text for "5015", and 555 with the server's errorMsg
 * otherwise. Transport errors also send 555, with a fixed system-error text.
 */
package com.mivaro.mobile.ebuy.cloud.review;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.cloud.net.handler.JsonResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.api.request.review.SubmitReviewRequest;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser.JSONDataHolder;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJsonListener;

import java.util.Map;

public class ReviewSubmitter implements DefaultJsonListener {

    private JsonResponseHandler requester;
    private Handler handler;

    public ReviewSubmitter(Handler handler) {
        this.handler = handler;
        this.requester = new JsonResponseHandler(this);
    }

    @Override
    public void onSuccess(Map<String, JSONDataHolder> jsonData) {
        String returnCode = jsonData.get("returnCode").getString();
        JSONDataHolder errorHolder = jsonData.get("errorMsg");
        // errorMsg is optional, so a reply without it sends 555 with a null obj rather than
        // failing.
        String msg = errorHolder == null ? null : errorHolder.getString();

        Message handlerMsg = new Message();

        // 正常处理提交评价结果
        if ("0".equals(returnCode)) {
            handlerMsg.obj = "提交成功，请等待审核.";
            handlerMsg.what = 554;
        } else if ("5015".equals(returnCode)) {
            handlerMsg.what = 269;
        } else {
            handlerMsg.obj = msg;
            handlerMsg.what = 555;
        }
        handler.sendMessage(handlerMsg);
    }

    @Override
    public void onError(int code, String msg) {
        // Both code and msg are ignored, so every transport error gives the same text.
        Message handlerMsg = new Message();
        handlerMsg.what = 555;
        handlerMsg.obj = "对不起，系统异常，请稍后重试!";
        handler.sendMessage(handlerMsg);
    }

    public void submitReview(String goodsScore, String content, String orderItemId, String anonymous, String orderId,
                             String serviceScore, String deliveryScore, String logisticsScore, String productCode) {
        SubmitReviewRequest request = new SubmitReviewRequest(requester);
        // The nine values are passed on in the order received, so callers must match the argument
        // order of setReviewArgs.
        request.setReviewArgs(goodsScore, content, orderItemId, anonymous, orderId, serviceScore, deliveryScore, logisticsScore, productCode);
        request.executeAsync();
    }
}
