/*
 * Requests the typed advertisement list and reports only the first entry's advertisementId to the
 * handler. Each fetch creates its own JsonResponseHandler bound to this loader, and its callbacks
 * answer with one of three message codes. These are 4352 with the id as obj, 4353 for an empty
 * list, and 4354 on a network error.
 */
package com.mivaro.mobile.ebuy.cloud.home;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.cloud.net.handler.JsonResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.promo.AdvertiseTypedRequest;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJsonListener;

import java.util.List;
import java.util.Map;

public class FirstAdvertisementLoader implements DefaultJsonListener {
    private Handler handler;

    public FirstAdvertisementLoader(Handler mHandler) {
        this.handler = mHandler;
    }

    public void fetchFirstAdvertisement() {
        // A fresh response handler is made per call, so nothing is kept between fetches.
        JsonResponseHandler request = new JsonResponseHandler(this);
        AdvertiseTypedRequest adRequest = new AdvertiseTypedRequest(request);
        adRequest.executeAsync();
    }

    @Override
    public void onError(int httpStatusCode, String errorMsg) {
        Message message = new Message();
        message.what = 4354;
        handler.sendMessage(message);
    }

    @Override
    public void onSuccess(Map<String, DefaultJSONParser.JSONDataHolder> dataMap) {
        final List<Map<String, DefaultJSONParser.JSONDataHolder>> list =
                dataMap.get("advertisements").getList();
        // Later entries are ignored; only index 0 is read.
        if (list.size() > 0) {
            String mAdvertisementId = list.get(0).get("advertisementId").getString();
            Message message = new Message();
            message.what = 4352;
            message.obj = mAdvertisementId;
            handler.sendMessage(message);
        } else {
            Message message = new Message();
            message.what = 4353;
            handler.sendMessage(message);
        }
    }
}
