/*
 * Builds the settlement-page entry for the self-run store from a list of parsed item objects
 * rather than a single shop object. Supplier code and freight are set to empty strings and the
 * name to a fixed constant, and the input is not read for any of them. The products form one flat
 * list.
 */
package com.mivaro.mobile.ebuy.cloud.model.balance;

import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser.JSONDataHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BalanceSelfShopInfo extends BalanceShopInfo {

    /**
     * 自营店结算页
     */
    public BalanceSelfShopInfo(List<Map<String, JSONDataHolder>> list) {
        setSupplierCode("");
        setSupplierName("示例自营");
        setFreight("");

        List<BalanceProductInfo> productInfoList = new ArrayList<BalanceProductInfo>();
        // The list must be non-null because size() is called on it; an empty list yields an empty
        // product list.
        int listSize = list.size();
        for (int i = 0; i < listSize; i++) {
            // Each item is added before the entries of its "accessoryList", so accessories follow
            // their item: items A (accessories a1, a2) and B give A, a1, a2, B.
            Map<String, JSONDataHolder> map = list.get(i);
            productInfoList.add(new BalanceProductInfo(map));
            if (map.containsKey("accessoryList")) {
                List<Map<String, JSONDataHolder>> list1 = map.get("accessoryList").getList();
                if (list1 != null) {
                    int listSize1 = list1.size();
                    if (listSize1 != 0) {
                        for (int j = 0; j < listSize1; j++) {
                            productInfoList.add(new BalanceProductInfo(list1.get(j)));
                        }
                    }
                }
            }
        }
        setProductInfoList(productInfoList);
    }
}
