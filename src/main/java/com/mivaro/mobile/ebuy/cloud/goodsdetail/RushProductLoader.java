/*
 * Loads rush-purchase details for a Product through RushActDetailRequest and writes them into the
 * caller's Product. It follows the same steps and message codes as RushProductDetailLoader but
 * reads differently named reply keys, mostly lower-case or snake_case such as catentry_id,
 * limit_count and subCount. Since both loaders send 274 and 273, a handler shared between them
 * cannot tell from the message which one answered.
 */
package com.mivaro.mobile.ebuy.cloud.goodsdetail;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.cloud.model.Product;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.net.handler.BaseResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.handler.JsonResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.promo.RushActDetailRequest;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser.JSONDataHolder;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJsonListener;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.JsonStringsListener;
import com.mivaro.mobile.ebuy.cloud.utils.StringUtils2;

import java.util.Map;

public class RushProductLoader implements DefaultJsonListener, JsonStringsListener {

    private Product product;
    private Handler handler;
    private BaseResponseHandler requester;

    public RushProductLoader(Handler handler, Product product) {
        this.handler = handler;
        this.product = product;
        this.requester = new JsonResponseHandler(this);
    }

    @Override
    public void onSuccess(Map<String, JSONDataHolder> jsonData) {

        String errorCode = jsonData.get("errorCode").getString();
        if ("0".equals(errorCode)) {
            // These keys differ from the detail loader's even for the same product fields, so a
            // change to one response format does not carry over to the other.
            product.setProductId(jsonData.get("catentry_id").getString());
            product.setProductCode(jsonData.get("partnumber").getString());
            product.setProductName(jsonData.get("catenname").getString().trim());
            product.setProductFeature(jsonData.get("catentry_desc").getString());
            product.setSuningPrice(jsonData.get("netPrice").getString());
            // 秒杀信息
            product.rushInfo.setId(jsonData.get("rushpur_id").getString());
            product.rushInfo.setStartTime(jsonData.get("starttime").getString());
            product.rushInfo.setCurTime(jsonData.get("currenttime").getString());
            product.rushInfo.setEndTime(jsonData.get("endtime").getString());
            String limitcount = jsonData.get("limit_count").getString();
            product.rushInfo.setLimitCount(Integer.parseInt(StringUtils2.toNumericString(limitcount)));
            // subCount supplies the left count; like limit_count it must reduce to a valid int
            // after StringUtils2.toNumericString, or Integer.parseInt throws and the earlier
            // fields stay written.
            String leftCount = jsonData.get("subCount").getString();
            product.rushInfo.setLeftCount(Integer.parseInt(StringUtils2.toNumericString(leftCount)));
            product.rushInfo.setStartFlag(jsonData.get("startFlag").getString());
            product.rushInfo.setPrice(jsonData.get("price").getString());
            product.rushInfo.setIsSale(jsonData.get("isSale").getString());
            handler.sendEmptyMessage(274);
        } else {
            // errorMsg is read only on this branch, so a successful reply need not carry it.
            String errorMsg = jsonData.get("errorMsg").getString();
            Message message = handler.obtainMessage();
            message.obj = errorMsg;
            message.what = 273;
            handler.sendMessage(message);
        }
    }

    @Override
    public void onError(int code, String msg) {
        handler.sendEmptyMessage(273);
    }

    @Override
    public void onResult(String... args) {
        // 根据id,cityCode获取秒杀信息
        String activityId = product.rushInfo.getId();
        String cityCode = product.getCityCode();
        LogUtil.logDebug("rush", "request...");
        RushActDetailRequest request = new RushActDetailRequest(requester);
        request.setArgs(activityId, cityCode);
        request.executeSync();
    }

}
