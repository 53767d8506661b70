/*
 * Callback base with a single method that receives a Boolean outcome.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.data;

public abstract class BooleanCallback {
    public abstract void onResult(Boolean result);
}
