/*
 * Adapts DefaultJSONParser to a JsonCallbackListener: failures and parsed results are forwarded to
 * that listener along with the caller's extra arguments. When the listener is null, both are
 * dropped silently.
 */
package com.mivaro.mobile.ebuy.cloud.net.parser.json;

import java.util.Map;

public class JsonDelegateParser extends DefaultJSONParser {

    public JsonDelegateParser(JsonCallbackListener jsonListener) {
        super(jsonListener);
    }

    @Override
    public void onFailure(int statusCode, String message, Object... obj) {
        JsonCallbackListener listener = (JsonCallbackListener) jsonListener;
        if (listener != null) {
            listener.onError(statusCode, message, obj);
        }
    }

    @Override
    protected void handle(Map<String, JSONDataHolder> result, Object... obj) {
        JsonCallbackListener listener = (JsonCallbackListener) jsonListener;
        if (listener != null) {
            listener.onSuccess(result, obj);
        }
    }

}
