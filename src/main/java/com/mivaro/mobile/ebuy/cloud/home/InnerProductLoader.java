/*
 * Fetches the inner products of one advertisement for a shop and hands the raw product maps to the
 * handler. fetchInnerProducts passes both ids to the request and builds a new response handler per
 * call. onSuccess sends 4355 with the list, or 4353 when the list is empty, and onError sends
 * 4354.
 */
package com.mivaro.mobile.ebuy.cloud.home;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.cloud.net.handler.JsonResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.promo.AdInnerContentPlainRequest;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJsonListener;

import java.util.List;
import java.util.Map;

public class InnerProductLoader implements DefaultJsonListener {

    private Handler handler;

    public InnerProductLoader(Handler mHandler) {
        this.handler = mHandler;
    }

    public void fetchInnerProducts(String advertisementId, String mShopId) {
        JsonResponseHandler request = new JsonResponseHandler(this);
        AdInnerContentPlainRequest adInnerRequest = new AdInnerContentPlainRequest(request);
        adInnerRequest.setArgs(advertisementId, mShopId);
        adInnerRequest.executeAsync();
    }

    @Override
    public void onError(int httpStatusCode, String errorMsg) {
        Message message = new Message();
        // Uses the same codes as FirstAdvertisementLoader, 4354 for errors and 4353 for an empty
        // list, so a handler shared by both sees the same codes.
        message.what = 4354;
        handler.sendMessage(message);
    }

    @Override
    public void onSuccess(Map<String, DefaultJSONParser.JSONDataHolder> dataMap) {
        final List<Map<String, DefaultJSONParser.JSONDataHolder>> list =
                dataMap.get("innerProduct").getList();
        if (list.size() > 0) {
            Message message = new Message();
            message.what = 4355;
            message.obj = list;
            handler.sendMessage(message);
        } else {
            Message message = new Message();
            message.what = 4353;
            handler.sendMessage(message);
        }
    }
}
