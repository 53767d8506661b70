package com.mivaro.mobile.sdk.persistent;

/**
 * The configuration's default persistent store.
 */
public class DefaultPersistentStore implements IPersistentStore {
}
