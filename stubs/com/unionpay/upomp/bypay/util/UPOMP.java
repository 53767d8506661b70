// Stand-in for the UnionPay UPOMP plug-in's entry: keeps the result of the last payment, which
// init() clears. No payment screen of the plug-in is present, so no result is ever set.
package com.unionpay.upomp.bypay.util;

public class UPOMP {
    private static String payResult;

    public static void init() {
        payResult = null;
    }

    public static String getPayResult() {
        return payResult;
    }
}
