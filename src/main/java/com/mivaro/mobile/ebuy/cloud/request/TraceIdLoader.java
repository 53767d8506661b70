/*
 * Obtains a trace id for a customer number and stores it in the application singleton's traceId
 * field. onResult sends the number from args[0]; only a reply whose successFlg is "1" writes the
 * field. No caller is notified, and onError does nothing, so a failed request leaves the earlier
 * traceId in place.
 */
package com.mivaro.mobile.ebuy.cloud.request;

import com.mivaro.mobile.ebuy.cloud.StorePlusApplication;
import com.mivaro.mobile.ebuy.cloud.net.api.misc.TraceIdRequest;
import com.mivaro.mobile.ebuy.cloud.net.handler.HttpResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.handler.JsonResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser.JSONDataHolder;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJsonListener;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.JsonStringsListener;

import java.util.Map;

public class TraceIdLoader implements DefaultJsonListener, JsonStringsListener {

    private HttpResponseHandler client;

    public TraceIdLoader() {
        client = new JsonResponseHandler(this);
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
    }

    @Override
    public void onSuccess(Map<String, JSONDataHolder> jsonResponseMap) {
        if (jsonResponseMap.containsKey("successFlg")
                && jsonResponseMap.get("successFlg").getString().equals("1")) {
            // Shared app-wide state; each successful reply overwrites it.
            StorePlusApplication.getInstance().traceId
                    = jsonResponseMap.get("traceId").getString();
        }
    }

    @Override
    public void onResult(String... args) {
        TraceIdRequest traceIdRequest = new TraceIdRequest(client);
        // args[0] is wrapped as a one-element array, the form setCustNum takes.
        traceIdRequest.setCustNum(new String[] { args[0] });
        traceIdRequest.executeAsync();
    }

}
