// Stand-in for the UnionPay UPOMP plug-in's Utils: holds the host package name the plug-in's
// resources are looked up in.
package com.unionpay.upomp.bypay.util;

public class Utils {
    public static String packageName;

    public static void setPackageName(String name) {
        packageName = name;
    }
}
