/*
 * Hooks an Invoker calls around an operation: before() first, then at most one of success or
 * error, guarded by the Invoker's done flag.
 */
package com.mivaro.mobile.ebuy.cloud.client.etop;

public interface InvokerCallback {
    public void before();

    public void success(ServiceResponse r);

    public void error(ServiceResponse r);
}
