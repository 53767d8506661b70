/*
 * Callback through which SDKStateManager reports a result and user-data map.
 */
package com.mivaro.mobile.paysdk.core;

import java.util.Map;

public interface CashierInterface {

    public void onCashierUpdate(SDKStateManager.SDKResult sdkResult, Map<String, Object> resultMap);
}
