/*
 * Startup stages of InitialService, from not started to done.
 */
package com.mivaro.mobile.ebuy.cloud.ui.initial;

public enum InitialService$Status {
    NO_INITIED, INITING, INITED;
}
