package com.mivaro.mobile.sdk.msgsend;

/**
 * 消息发送回调
 */
public interface SendCallback {
    /**
     * 开始发送时回调
     */
    void onSent();
}
