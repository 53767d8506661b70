/*
 * Keeps the app's version name, channel id and channel name in static fields, which loadAppInfo
 * fills from the package manager. Until that call succeeds, each getter returns the literal text
 * "null".
 */
package com.mivaro.mobile.ebuy.cloud.prefs;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;

public class AppInfo {
    private static String versionName = "null";
    private static String channelId = "null";
    private static String channelName = "null";

    public static String getChannelId() {
        return channelId;
    }

    /**
     * 读取版本号和渠道信息
     */
    public static void loadAppInfo(Context context) {
        String packageName = context.getPackageName();
        PackageInfo packInfo;
        try {
            // Flag 0 asks only for basic package data, which is enough for the version name.
            packInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            setVersionName(packInfo.versionName);
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
                    packageName, PackageManager.GET_META_DATA);
            // 渠道号
            setChannelId(String.valueOf(appInfo.metaData.getInt("CHANNEL_ID", 0)));
            setChannelName(appInfo.metaData.getString("CHANNEL_NAME"));
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup leaves the fields with whatever values they held before.
            LogUtil.logThrowable2("AppPackage", e);
        }
    }

    public static void setVersionName(String versionName) {
        AppInfo.versionName = versionName;
    }

    public static String getChannelName() {
        return channelName;
    }

    public static void setChannelId(String channelId) {
        AppInfo.channelId = channelId;
    }

    public static void setChannelName(String channelName) {
        AppInfo.channelName = channelName;
    }
}
