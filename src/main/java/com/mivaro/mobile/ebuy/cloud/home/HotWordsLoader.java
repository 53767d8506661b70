/*
 * Fetches hot search words and forwards the raw list of word maps to the handler. fetchHotWords
 * must be called to start a request; the response handler is created there and calls back
 * onSuccess or onError. An empty errorCode with a hotWords key sends 4622 with the list, a
 * non-empty errorCode sends 4623, and a network failure sends 4627.
 */
package com.mivaro.mobile.ebuy.cloud.home;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.net.handler.JsonResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.promo.HotWordsRequest;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJsonListener;

import java.util.List;
import java.util.Map;

public class HotWordsLoader implements DefaultJsonListener {
    private JsonResponseHandler request;

    /**
     * Holds the most recent list, which is also the object sent with message 4622.
     */
    private List<Map<String, DefaultJSONParser.JSONDataHolder>> hotWords;

    private Handler handler;

    public HotWordsLoader(Handler mHandler) {
        this.handler = mHandler;
    }

    public void fetchHotWords() {
        request = new JsonResponseHandler(this);
        HotWordsRequest hotWordsRequest = new HotWordsRequest(request);
        hotWordsRequest.executeAsync();
    }

    @Override
    public void onError(int httpStatusCode, String errorMsg) {
        handler.sendEmptyMessage(4627);
    }

    @Override
    public void onSuccess(Map<String, DefaultJSONParser.JSONDataHolder> dataMap) {
        String errorCode = dataMap.get("errorCode").getString();

        String code = errorCode.toString();
        if (code.equals("")) {
            // If errorCode is empty but the hotWords key is absent, no message is sent at all.
            if (dataMap.containsKey("hotWords")) {
                hotWords = dataMap.get("hotWords").getList();
                Message message = new Message();
                message.obj = hotWords;
                message.what = 4622;
                handler.sendMessage(message);
            }
        } else {
            handler.sendEmptyMessage(4623);
        }
        LogUtil.logMessage(this, "errorCode : " + errorCode);

    }

}
