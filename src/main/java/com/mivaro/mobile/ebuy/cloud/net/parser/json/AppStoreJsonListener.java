package com.mivaro.mobile.ebuy.cloud.net.parser.json;

import java.util.Map;

/**
 * handle json data
 *
 */
public interface AppStoreJsonListener extends JsonListener {

    /**
     * The callback method executed when error occurred
     * 
     * @param errorCode
     * @param errorMessage
     */
    public void onError(int errorCode, String errorMessage);

    /**
     * The callback method executed after parse stream
     * 
     * @param items
     */
    public void onSuccess(Map<String, DefaultJSONParser.JSONDataHolder> items);

}
