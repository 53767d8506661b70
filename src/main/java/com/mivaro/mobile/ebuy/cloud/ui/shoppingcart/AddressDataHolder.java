/*
 * Holds the address records, each a map from JSON field name to a JSONDataHolder, for the address
 * screen's adapter, handler and listeners to read and remove by index. The list is null until
 * reset or setAddresses is called, which is why callers check it for null before use.
 */
package com.mivaro.mobile.ebuy.cloud.ui.shoppingcart;

import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser.JSONDataHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AddressDataHolder {

    private List<Map<String, JSONDataHolder>> addresses;

    /**
     * Installs a new empty list rather than clearing the old one, so a list already handed to an
     * adapter keeps its entries.
     */
    public void reset() {
        setAddresses(new ArrayList<Map<String, DefaultJSONParser.JSONDataHolder>>());
    }

    public void setAddresses(List<Map<String, DefaultJSONParser.JSONDataHolder>> addresses) {
        this.addresses = addresses;
    }

    public List<Map<String, DefaultJSONParser.JSONDataHolder>> getAddresses() {
        return addresses;
    }

}
