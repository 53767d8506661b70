/*
 * Fetches the advertisement list asynchronously and turns each JSON entry into an Advertising
 * object for a UI Handler. fetchAdvertisements starts the request through the JsonResponseHandler
 * made in the constructor, which calls back onSuccess or onError on this loader. onSuccess copies
 * the string fields of every entry and parses its position. When a handler was supplied, it posts
 * the finished list as message 12290.
 */
package com.mivaro.mobile.ebuy.cloud.home;

import android.os.Handler;

import com.mivaro.mobile.ebuy.cloud.model.Advertising;
import com.mivaro.mobile.ebuy.cloud.net.handler.JsonResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.promo.AdvertiseEightRequest;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJsonListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class AdvertisingLoader implements DefaultJsonListener {
    /**
     * Built once per loader in the constructor and passed to every request, so each fetch reports
     * back to this same instance.
     */
    private JsonResponseHandler request;

    /**
     * Null when the no-argument constructor was used; onSuccess then still builds the list but has
     * no handler to deliver it to.
     */
    private Handler handler;

    public AdvertisingLoader() {
        request = new JsonResponseHandler(this);
    }

    public AdvertisingLoader(Handler mHandler) {
        handler = mHandler;
        request = new JsonResponseHandler(this);
    }
    
    public void fetchAdvertisements() {
        AdvertiseEightRequest adRequest = new AdvertiseEightRequest(request);
        adRequest.executeAsync();
    }

    @Override
    public void onError(int httpStatusCode, String errorMsg) {

    }

    @Override
    public void onSuccess(Map<String, DefaultJSONParser.JSONDataHolder> dataMap) {
        // Expects an "advertisements" key holding a list, where each element maps field names to
        // holders.
        final List<Map<String, DefaultJSONParser.JSONDataHolder>> list =
                dataMap.get("advertisements").getList();
        List<Advertising> adverstingList = new ArrayList<Advertising>();
        for (int i = 0; i < list.size(); i++) {
            String position = list.get(i).get("position").getString();
            // Example: a position of "3" gives 3, while "top" or an empty string leaves 0.
            int mPosition = 0;
            try {
                mPosition = Integer.parseInt(position);
            } catch (NumberFormatException e) {
                // position stays 0 when it is not a number
            }
            // One Advertising is made per entry in response order, so index i of the built list
            // matches the ith JSON element.
            Advertising advertising = new Advertising();
            String bigImage = list.get(i).get("bigImage").getString();
            String background = list.get(i).get("background").getString();
            String innerImage = list.get(i).get("innerImage").getString();
            String model = list.get(i).get("model").getString();
            String activeName = list.get(i).get("activeName").getString();
            String activeRule = list.get(i).get("activeRule").getString();
            String define = list.get(i).get("define").getString();
            String advertisementId = list.get(i).get("advertisementId").getString();
            advertising.setBigImage(bigImage);
            advertising.setBackground(background);
            advertising.setInnerImage(innerImage);
            advertising.setModel(model);
            advertising.setActiveName(activeName);
            advertising.setActiveRule(activeRule);
            advertising.setDefine(define);
            advertising.setAdvertisementId(advertisementId);
            advertising.setPosition(mPosition);
            adverstingList.add(advertising);
        }
        // The 12290 signal is sent with the built list attached as the message object.
        if (handler != null) {
            handler.obtainMessage(12290, adverstingList).sendToTarget();
        }
    }
}
