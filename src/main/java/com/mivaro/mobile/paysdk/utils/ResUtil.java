/*
 * Static shortcuts that resolve color and string resource IDs through the resources of the
 * CashierApplication singleton, so that instance must exist before any call.
 */
package com.mivaro.mobile.paysdk.utils;

import com.mivaro.mobile.paysdk.CashierApplication;

public class ResUtil {

    public static int getColor(int colorResId) {
        return CashierApplication.getInstance().getResources().getColor(colorResId);
    }

    public static String getString(int stringResId) {
        return CashierApplication.getInstance().getResources().getString(stringResId);
    }

    public static String getString(int stringResId, Object... args) {
        return CashierApplication.getInstance().getResources().getString(stringResId, args);
    }
}
