/*
 * Receives cashier SDK results for a SelectPayModeActivity and shows its pay-success dialog only
 * for SDKResult.SUCCESS.
 */
package com.mivaro.mobile.ebuy.cloud.ui.shoppingcart;

import com.mivaro.mobile.paysdk.core.CashierInterface;
import com.mivaro.mobile.paysdk.core.SDKStateManager.SDKResult;

import java.util.Map;

class CashierResultListener implements CashierInterface {
    final SelectPayModeActivity activity;

    CashierResultListener(SelectPayModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCashierUpdate(SDKResult sdkResult, Map<String, Object> map) {
        switch (sdkResult) {
            case SUCCESS:
                activity.showPaySuccessDialog();
                break;
            // Any other result leaves the screen as it is and shows no message to the user.
            default:
                break;
        }

    }

}
