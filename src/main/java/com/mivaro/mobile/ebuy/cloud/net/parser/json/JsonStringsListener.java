package com.mivaro.mobile.ebuy.cloud.net.parser.json;

/**
 * handle json data
 *
 */
public interface JsonStringsListener extends JsonListener {

    /**
     * the result of request
     *
     * @param items
     */
    public void onResult(String... items);

}
