/*
 * Loads rush-purchase details for a Product and writes them into that same Product object, which
 * the caller keeps and reads after the handler is told. onResult takes the activity id from
 * product.rushInfo and the product's city code, so both must be set before it runs. The reply is
 * parsed in onSuccess, which sends 274 after filling the fields or 273 with the errorMsg text;
 * onError sends 273 with no text.
 */
package com.mivaro.mobile.ebuy.cloud.goodsdetail;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.cloud.model.Product;
import com.mivaro.mobile.ebuy.cloud.net.handler.BaseResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.handler.JsonResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.promo.RushActMtRequest;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser.JSONDataHolder;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJsonListener;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.JsonStringsListener;
import com.mivaro.mobile.ebuy.cloud.utils.StringUtils2;

import java.util.Map;

public class RushProductDetailLoader implements DefaultJsonListener, JsonStringsListener {

    private Product product;
    private Handler handler;
    private BaseResponseHandler requester;

    public RushProductDetailLoader(Handler handler, Product product) {
        this.handler = handler;
        this.product = product;
        this.requester = new JsonResponseHandler(this);
    }

    @Override
    public void onSuccess(Map<String, JSONDataHolder> jsonData) {

        String errorCode = jsonData.get("errorCode").getString();
        if ("0".equals(errorCode)) {
            product.setProductId(jsonData.get("catentryId").getString());
            product.setProductCode(jsonData.get("partNumber").getString());
            // trim is applied only to the name; the other string fields are stored as received.
            product.setProductName(jsonData.get("catentryName").getString().trim());
            product.setProductFeature(jsonData.get("catentryDesc").getString());
            product.setSuningPrice(jsonData.get("netPrice").getString());
            // 限购信息
            product.rushInfo.setId(jsonData.get("rushPurId").getString());
            product.rushInfo.setStartTime(jsonData.get("startTime").getString());
            product.rushInfo.setCurTime(jsonData.get("currentTime").getString());
            product.rushInfo.setEndTime(jsonData.get("endTime").getString());
            String limitcount = jsonData.get("totalQtyLmt").getString();
            // Counts pass through StringUtils2.toNumericString before Integer.parseInt, which
            // throws NumberFormatException if the result is not a valid int, leaving the product
            // partly updated and this method sending no message.
            product.rushInfo.setLimitCount(Integer.parseInt(StringUtils2.toNumericString(limitcount)));
            String leftCount = jsonData.get("leftQty").getString();
            product.rushInfo.setLeftCount(Integer.parseInt(StringUtils2.toNumericString(leftCount)));
            product.rushInfo.setStartFlag(jsonData.get("status").getString());
            product.rushInfo.setPrice(jsonData.get("rushPurPrice").getString());
            product.rushInfo.setIsSale(jsonData.get("isSale").getString());
            handler.sendEmptyMessage(274);
        } else {
            String errorMsg = jsonData.get("errorMsg").getString();
            Message message = handler.obtainMessage();
            message.obj = errorMsg;
            message.what = 273;
            handler.sendMessage(message);
        }
    }

    @Override
    public void onError(int code, String msg) {
        // This 273 carries no obj, unlike the one from onSuccess, so the receiver must allow a
        // null message text.
        handler.sendEmptyMessage(273);
    }

    @Override
    public void onResult(String... args) {
        // 根据id,cityCode获取秒杀信息
        String activityId = product.rushInfo.getId();
        String cityCode = product.getCityCode();
        RushActMtRequest request = new RushActMtRequest(requester);
        request.setArgs(activityId, cityCode);
        // Uses executeSync, where most requests in this code use executeAsync.
        request.executeSync();
    }
}
