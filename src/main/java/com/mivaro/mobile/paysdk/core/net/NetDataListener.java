/*
 * Callback through which the net helpers hand back one parsed response.
 */
package com.mivaro.mobile.paysdk.core.net;

/**
 * Receives the parsed result of one cashier request; null when the request failed.
 */
public interface NetDataListener<T> {

    void onUpdate(T data);
}
