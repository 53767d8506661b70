/*
 * Builds a settlement-page shop entry from one parsed JSON object, filling the inherited
 * BalanceShopInfo fields through its setters. It reads the supplier code, takes the name from
 * "cShopName" and the freight from "shipPrice", and turns each element of "itemList" into a
 * BalanceProductInfo. A key that is absent leaves its field null.
 */
package com.mivaro.mobile.ebuy.cloud.model.balance;

import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser.JSONDataHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BalanceCShopInfo extends BalanceShopInfo {

    public BalanceCShopInfo(Map<String, JSONDataHolder> value) {
        if (value.containsKey("supplierCode")) {
            setSupplierCode(value.get("supplierCode").getString());
        }
        if (value.containsKey("cShopName")) {
            setSupplierName(value.get("cShopName").getString());
        }
        if (value.containsKey("shipPrice")) {
            setFreight(value.get("shipPrice").getString());
        }

        // The product list is always set, even when "itemList" is missing, null or empty, so
        // getProductInfoList returns an empty list rather than null here.
        List<BalanceProductInfo> productInfoList = new ArrayList<BalanceProductInfo>();
        if (value.containsKey("itemList")) {
            List<Map<String, JSONDataHolder>> list = value.get("itemList").getList();
            if (list != null) {
                int listSize = list.size();
                if (listSize != 0) {
                    for (int i = 0; i < listSize; i++) {
                        productInfoList.add(new BalanceProductInfo(list.get(i)));
                    }
                }
            }
        }
        setProductInfoList(productInfoList);
    }
}
