/*
 * Callback interface with one no-argument method, run when an operation completes.
 */
package com.mivaro.mobile.ebuy.cloud.utils;

public interface Action {
    public void onComplete();
}
