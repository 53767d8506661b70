/*
 * Submits an add-interest request for a user, product and device token, then turns the JSON reply
 * into one of four handler message codes, recording the outcome in the shared static
 * HomeConstants.FAVORITE_STATUS. The JsonResponseHandler built in the constructor routes each
 * reply back to onSuccess or onError on this object.
 */
package com.mivaro.mobile.ebuy.cloud.goodsdetail;

import android.os.Handler;

import com.mivaro.mobile.ebuy.cloud.net.handler.JsonResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.b.b.product.AddInterestItemRequest;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJsonListener;
import com.mivaro.mobile.ebuy.cloud.ui.home.HomeConstants;

import java.util.Map;

public class ActionResultHandler implements DefaultJsonListener {

    private Handler handler;
    private JsonResponseHandler requester;

    public ActionResultHandler(Handler resultHandler) {
        this.handler = resultHandler;
        this.requester = new JsonResponseHandler(this);
    }

    public void submitAction(String userId, String productId, String deviceToken) {
        AddInterestItemRequest request = new AddInterestItemRequest(requester);
        request.setInterestItem(userId, productId, deviceToken);
        // Runs asynchronously, so the result arrives later through onSuccess or onError, not as a
        // return value.
        request.executeAsync();
    }

    @Override
    public void onSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonData) {
        // Expects both errorCode and userId keys in the reply. A userId of "-1002" skips the first
        // two branches whatever errorCode says, so errorCode "S" with userId "-1002" sends 28673
        // and leaves FAVORITE_STATUS unchanged.
        if ("S".equals(jsonData.get("errorCode").getString()) && !"-1002".equals(jsonData.get("userId").getString())) {
            HomeConstants.FAVORITE_STATUS = "success";
            handler.sendEmptyMessage(28674);
        } else if ("D".equals(jsonData.get("errorCode").getString())
                && !"-1002".equals(jsonData.get("userId").getString())) {
            HomeConstants.FAVORITE_STATUS = "duplicated";
            handler.sendEmptyMessage(28675);
        } else if ("-1002".equals(jsonData.get("userId").getString())) {
            handler.sendEmptyMessage(28673);
        } else {
            HomeConstants.FAVORITE_STATUS = "error";
            handler.sendEmptyMessage(28677);
        }
    }

    @Override
    public void onError(int code, String msg) {
        HomeConstants.FAVORITE_STATUS = "error";
        handler.sendEmptyMessage(28677);
    }

}
