package com.mivaro.mobile.sdk.persistent;

/**
 * A store that keeps values across runs of the app.
 */
public interface IPersistentStore {
}
