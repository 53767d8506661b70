package com.mivaro.mobile.ebuy.cloud.utils;

/**
 * 回调接口。
 */
public interface Callback2 {
    /**
     * Called once the task has finished.
     */
    public void onFinish();
}
