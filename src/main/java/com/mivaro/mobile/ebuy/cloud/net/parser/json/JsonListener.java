package com.mivaro.mobile.ebuy.cloud.net.parser.json;

/**
 * Marker interface for json parse callbacks
 *
 */
public interface JsonListener {

}
