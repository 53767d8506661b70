/*
 * Each implementation sends one prepared message, given the first-send flag and an optional
 * callback.
 */
package com.mivaro.mobile.sdk.msgsend.strategy;

import com.mivaro.mobile.ebuy.cloud.im.model.Messages;
import com.mivaro.mobile.sdk.msgsend.SendCallback;

public interface MessageSendStrategy {
    void send(Messages message, boolean isFirst, SendCallback callback);
}
