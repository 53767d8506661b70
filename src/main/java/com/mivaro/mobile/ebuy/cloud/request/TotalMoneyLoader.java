/*
 * Requests a total money figure and posts it to a Handler. onResult sends a TotalMoneyRequest that
 * takes no arguments; a reply whose successFlg is "1" posts 8460 with the totalMoney string as
 * obj, and every other outcome, a transport error included, posts an empty 8461.
 */
package com.mivaro.mobile.ebuy.cloud.request;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.cloud.net.api.misc.TotalMoneyRequest;
import com.mivaro.mobile.ebuy.cloud.net.handler.HttpResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.handler.JsonResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser.JSONDataHolder;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJsonListener;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.JsonStringsListener;

import java.util.Map;

public class TotalMoneyLoader implements DefaultJsonListener, JsonStringsListener {

    private Handler handler;

    private HttpResponseHandler client;

    public TotalMoneyLoader(Handler handler) {
        this.handler = handler;
        client = new JsonResponseHandler(this);
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        handler.sendEmptyMessage(8461);
    }

    @Override
    public void onSuccess(Map<String, JSONDataHolder> jsonResponseMap) {
        // A missing successFlg is treated as failure instead of throwing.
        if (jsonResponseMap.containsKey("successFlg")
                && jsonResponseMap.get("successFlg").getString().equals("1")) {
            String totalMonery = jsonResponseMap.get("totalMoney").getString();
            Message msg = new Message();
            msg.what = 8460;
            msg.obj = totalMonery;
            handler.sendMessage(msg);
        } else {
            handler.sendEmptyMessage(8461);
        }
    }

    @Override
    public void onResult(String... args) {
        // Any arguments are ignored; the request carries no parameters.
        new TotalMoneyRequest(client).executeAsync();
    }

}
