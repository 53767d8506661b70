/*
 * Runs on the handler's thread after a successful payment-mode reply and copies the mode from the
 * reply into the owner's paymentService. It sets modeCode, and when that is non-empty also sets
 * modeName.
 */
package com.mivaro.mobile.ebuy.cloud.lookup;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser.JSONDataHolder;

import java.util.Map;

class PaymentModeUpdater implements Runnable {
    final PaymentModeQuery owner;
    private final Map dataMap;

    PaymentModeUpdater(PaymentModeQuery owner, Map map) {
        this.owner = owner;
        this.dataMap = map;
    }

    public void run() {
        owner.paymentService.modeCode = ((JSONDataHolder) this.dataMap.get("modeCode")).getString();
        if (!TextUtils.isEmpty(owner.paymentService.modeCode)) {
            // modeName is taken only from the first entry of modeList, and only when modeCode is
            // non-empty, so that list needs at least one entry.
            owner.paymentService.modeName = ((JSONDataHolder) ((Map) ((JSONDataHolder) this.dataMap.get("modeList")).getList().get(0)).get("modeName")).getString();
        }
    }

}
