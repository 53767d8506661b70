/*
 * Shares one configuration object per process through a static field that subclasses set.
 */
package com.mivaro.mobile.sdk.config;

/**
 * Base of the app's configuration: holds the one configuration object of the process, which the
 * subclass publishes once it is fully built.
 */
public abstract class BaseConfig {

    protected static BaseConfig instance;
}
