package com.mivaro.mobile.ebuy.cloud.request;

import com.mivaro.mobile.ebuy.cloud.StorePlusApplication;
import com.mivaro.mobile.ebuy.cloud.net.api.misc.TraceIdRequest;
import com.mivaro.mobile.ebuy.cloud.net.listener.HttpResponseListener;
import com.mivaro.mobile.ebuy.cloud.net.listener.JsonResponseListener;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser.JSONDataHolder;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJsonListener;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.JsonStringsListener;

import java.util.Map;

/**
 * Fetches a trace id and stores it in the application; no handler is notified of success or
 * failure.
 */
public class TraceIdLoader implements DefaultJsonListener, JsonStringsListener {

    private HttpResponseListener client;

    public TraceIdLoader() {
        client = new JsonResponseListener(this);
    }

    /**
     * Errors are dropped, so the stored value keeps whatever it held before.
     */
    @Override
    public void onError(int errorCode, String errorMsg) {
    }

    @Override
    public void onSuccess(Map<String, JSONDataHolder> jsonResponseMap) {
        if (jsonResponseMap.containsKey("successFlg")
                && jsonResponseMap.get("successFlg").getString().equals("1")) {
            // The trace id is written into the application's receiverCity field.
            StorePlusApplication.getInstance().receiverCity
                    = jsonResponseMap.get("traceId").getString();
        }
    }

    @Override
    public void onResult(String... args) {
        TraceIdRequest traceIdRequest = new TraceIdRequest(client);
        // Only the first argument is used, as the customer number; an empty call throws.
        traceIdRequest.setCustNum(new String[] { args[0] });
        traceIdRequest.executeAsync();
    }

}
