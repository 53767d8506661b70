/*
 * Callback interface with one no-argument method, called when work finishes.
 */
package com.mivaro.mobile.ebuy.cloud.utils;

/**
 * 回调接口。
 */
public interface TabRefreshCallback {
    public void onFinish();
}
