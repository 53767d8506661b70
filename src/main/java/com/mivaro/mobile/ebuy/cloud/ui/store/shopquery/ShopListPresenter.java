/*
 * Runs the nearby-store search and reports the outcome through an Android Handler. onResult takes
 * five strings, in the order level, city code, city name, longitude, latitude, as BMPTestActivity
 * passes them. It runs a NearStoreListRequest through a JsonResponseHandler built around this
 * object. Success posts a message with what 0x9008 and a list of SuningShopBean, and any failure
 * posts 0x9009 with an error string.
 */
package com.mivaro.mobile.ebuy.cloud.ui.store.shopquery;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.cloud.net.handler.JsonResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.api.misc.NearStoreListRequest;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser.JSONDataHolder;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJsonListener;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.JsonStringsListener;
import com.mivaro.mobile.ebuy.cloud.ui.store.model.SuningShopBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ShopListPresenter implements DefaultJsonListener, JsonStringsListener {
    private Handler handler;
    private JsonResponseHandler request;

    public ShopListPresenter(Handler handler) {
        this.handler = handler;
        this.request = new JsonResponseHandler(this);
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        // The errorCode and errorMsg are dropped and an empty string is sent, so the receiving
        // handler has no error text to show.
        Message msg = Message.obtain();
        msg.obj = "";
        msg.what = 0x9009;
        handler.sendMessage(msg);
    }

    @Override
    public void onSuccess(Map<String, JSONDataHolder> sourceData) {
        // A successFlg of "1" means a store list follows; any other value sends the server's
        // errorMsg as a 0x9009 message. The flag, and each store field read below, must be
        // present: Map.get returns null for a missing key, and the chained call then throws.
        String successFlg = sourceData.get("successFlg").getString();
        Message msg = Message.obtain();
        if (successFlg.equals("1")) {
            List<SuningShopBean> shops = new ArrayList<SuningShopBean>();
            List<Map<String, JSONDataHolder>> list = sourceData.get("storeList").getList();
            for (Map<String, JSONDataHolder> store : list) {
                SuningShopBean shop = new SuningShopBean();
                // Each value is trimmed, which matters for the coordinates: drawStores later
                // parses them with Double.valueOf.
                shop.setStoreId(store.get("storeId").getString().trim());
                shop.setStoreName(store.get("storeName").getString().trim());
                shop.setGpsLongitude(store.get("gpsLongitude").getString().trim());
                shop.setGpsLatitude(store.get("gpsLatitude").getString().trim());
                shop.setStoreDistance(store.get("storeDistance").getString().trim());
                shop.setIsCollect(store.get("isCollect").getString().trim());
                shop.setStoreType(store.get("storeType").getString().trim());
                shop.setStoreAddress(store.get("storeAddress").getString().trim());
                shop.setIsAppoint(store.get("isAppoint").getString().trim());
                shop.setAppointUrl(store.get("appointUrl").getString().trim());
                shops.add(shop);
            }
            msg.what = 0x9008;
            msg.obj = shops;
            handler.sendMessage(msg);
        } else {
            String errorMsg = sourceData.get("errorMsg").getString();
            msg.obj = errorMsg;
            msg.what = 0x9009;
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onResult(String... args) {
        NearStoreListRequest shopApi = new NearStoreListRequest(request);
        shopApi.setSearchArgs(args[0], args[1], args[2], args[3], args[4]);
        shopApi.executeSync();
    }

}
