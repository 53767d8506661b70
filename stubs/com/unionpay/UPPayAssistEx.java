// Stand-in for the UnionPay plug-in's UPPayAssistEx: starts the plug-in's pay screen with the order.
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public class UPPayAssistEx {
    public static final int PLUGIN_VALID = 0;

    /**
     * Starts payActivity for a result (request code 10) with the order data and server mode; the
     * pay screen answers with a "pay_result" extra.
     */
    public static int startPayByJAR(Activity activity, Class<?> payActivity, String spId, String sysProvider,
            String orderInfo, String mode) {
        // spId and sysProvider go unused, and PLUGIN_VALID is returned even where the plug-in
        // would report itself missing.
        Intent intent = new Intent(activity, payActivity);
        intent.putExtra("paydata", orderInfo);
        intent.putExtra("mode", mode);
        activity.startActivityForResult(intent, 10);
        return PLUGIN_VALID;
    }
}
