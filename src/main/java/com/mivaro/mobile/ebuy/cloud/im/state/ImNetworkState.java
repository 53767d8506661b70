/*
 * Answers whether the device's active network can carry IM traffic. Each check reads the
 * connectivity service through the application instance on every call, so no state is kept.
 * isAvailable runs both checks, which means the active network is looked up twice.
 */
package com.mivaro.mobile.ebuy.cloud.im.state;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.mivaro.mobile.ebuy.cloud.StorePlusApplication;

/**
 * 网络状态判断（IM连接前使用）
 */
public class ImNetworkState {

    private static NetworkInfo getActiveNetwork() {
        ConnectivityManager cm = (ConnectivityManager) StorePlusApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and having no active network both give null, and callers
        // treat null as false.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /**
     * 当前有可用的网络
     */
    public static boolean isNetworkAvailable() {
        NetworkInfo info = getActiveNetwork();
        return info != null && info.isAvailable();
    }

    /**
     * 当前网络已连接
     */
    public static boolean isConnected() {
        NetworkInfo info = getActiveNetwork();
        return info != null && info.isConnected();
    }

    /**
     * 网络可用且已连接，可以发送消息
     */
    public static boolean isAvailable() {
        return isNetworkAvailable() && isConnected();
    }
}
