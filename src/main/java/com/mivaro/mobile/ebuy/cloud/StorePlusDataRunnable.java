/*
 * Wraps one call that hands a stored object to the application's data store, so that the call runs
 * on whichever thread executes this runnable.
 */
package com.mivaro.mobile.ebuy.cloud;

class StorePlusDataRunnable implements Runnable {
    final StorePlusApplication application;
    private final Object obj;

    StorePlusDataRunnable(final StorePlusApplication application, final Object obj) {
        super();
        this.application = application;
        this.obj = obj;
    }

    @Override
    public void run() {
        application.dataStore.handle(obj);
    }
}
