/*
 * Response handler that installs a DefaultJSONParser with itself as the listener, then records the
 * parse outcome. onSuccess sets the success flag and keeps the item map; onError clears the flag
 * and keeps the code and message. isSuccess and getItems reflect only the last callback received.
 */
package com.mivaro.mobile.ebuy.cloud.net.parser.json;

import com.mivaro.mobile.ebuy.cloud.net.handler.BaseResponseHandler;

import java.util.Map;

public class JsonResponse extends BaseResponseHandler implements DefaultJsonListener {

    private boolean success = false;

    private int errorCode;

    private String errorMessage;

    private Map<String, DefaultJSONParser.JSONDataHolder> items;

    public JsonResponse() {
        // Passing this registers onError and onSuccess as the parser's callbacks.
        setParser(new DefaultJSONParser(this));
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        this.success = false;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public void onSuccess(Map<String, DefaultJSONParser.JSONDataHolder> items) {
        this.success = true;
        this.items = items;
    }

    public boolean isSuccess() {
        return success;
    }

    public Map<String, DefaultJSONParser.JSONDataHolder> getItems() {
        return this.items;
    }

}
