/*
 * Fetches a product's selling-point text and delivers it to a Handler. onResult copies four
 * strings into a ProductInfoRequest and runs it asynchronously; the reply reaches onSuccess, which
 * posts 0x2108 with the sellingPoint string as obj. Any other outcome, a transport error included,
 * posts an empty 0x2109.
 */
package com.mivaro.mobile.ebuy.cloud.request;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.ebuy.cloud.net.api.misc.ProductInfoRequest;
import com.mivaro.mobile.ebuy.cloud.net.handler.HttpResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.handler.JsonResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser.JSONDataHolder;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJsonListener;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.JsonStringsListener;

import java.util.Map;

public class SellingPointLoader implements DefaultJsonListener, JsonStringsListener {

    private Handler handler;

    private HttpResponseHandler client;

    public SellingPointLoader(Handler handler) {
        this.handler = handler;
        client = new JsonResponseHandler(this);
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        handler.sendEmptyMessage(0x2109);
    }

    @Override
    public void onSuccess(Map<String, JSONDataHolder> jsonResponseMap) {
        // A reply without successFlg counts as failure instead of throwing.
        if (jsonResponseMap.containsKey("successFlg")
                && jsonResponseMap.get("successFlg").getString().equals("1")) {
            Message msg = new Message();
            msg.what = 0x2108;
            // sellingPoint must be present whenever the flag is "1".
            msg.obj = jsonResponseMap.get("sellingPoint").getString();
            handler.sendMessage(msg);
        } else {
            handler.sendEmptyMessage(0x2109);
        }
    }

    @Override
    public void onResult(String... args) {

        // args must hold at least four values; only the first four are sent.
        ProductInfoRequest productInfoRequest = new ProductInfoRequest(client);
        productInfoRequest.setProductArgs(new String[] {
                args[0],
                args[1],
                args[2],
                args[3] });
        productInfoRequest.executeAsync();
    }

}
