package com.mivaro.mobile.ebuy.cloud.config;

/**
 * Something that watches the app database.
 */
public interface IDataBaseObserver {
}
