package com.mivaro.mobile.ebuy.cloud.net.parser.json;

import java.util.Map;

/**
 * handle json data with extra arguments
 *
 */
public interface JsonCallbackListener extends JsonListener {

    /**
     * The callback method executed when error occurred
     * 
     * @param errorCode
     * @param errorMessage
     */
    public void onError(int errorCode, String errorMessage, Object... obj);

    /**
     * The callback method executed after parse stream
     * 
     * @param items
     */
    public void onSuccess(Map<String, DefaultJSONParser.JSONDataHolder> items, Object... obj);

}
