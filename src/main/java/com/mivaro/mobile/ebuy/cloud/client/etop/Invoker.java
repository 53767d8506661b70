package com.mivaro.mobile.ebuy.cloud.client.etop;

import android.util.SparseArray;

import com.squareup.otto.Bus;

/**
 * Runs a service operation and reports its result to a callback, either
 * directly or when the response arrives later as an event.
 */
public class Invoker {

    /**
     * Pending invokers keyed by operation id. An invoker is removed by setDone, so each result
     * reaches its callback at most once.
     */
    static SparseArray<Invoker> callbacks = new SparseArray<Invoker>();
    private InvokerCallback callback;
    private ServiceOperator opr;
    private boolean isDone = false;

    public Invoker(ServiceOperator opr, InvokerCallback cb) {
        this.opr = opr;
        this.callback = cb;
    }

    /**
     * Registers the listener that sends asynchronous results to pending invokers. Must run before
     * any invoke whose result arrives as an event.
     */
    public static void onAppCreate(Bus bus) {
        bus.register(new InvokerResponseListener());
    }

    /**
     * With no callback the operation runs and its result is dropped. With a callback the invoker
     * is registered before process, so an event that arrives during process still finds it. A
     * response that is neither done nor in error stays pending until onEvent.
     */
    public void invoke() {
        if (callback != null) {
            callback.before();
        }
        XmppManager manager = XmppManager.getInstance();
        ServiceResponse response = null;

        if (callback != null) {
            callbacks.append(opr.getOprId(), this);
            response = manager.process(opr);

            // onEvent may already have completed this invoker during process.
            if (!isDone) {
                if (response.isDone()) {
                    this.setDone();
                    callback.success(response);
                } else if (response.hasError()) {
                    setDone();
                    callback.error(response);
                }
            }

        } else {
            response = manager.process(opr);
        }

    }

    /**
     * A second event for the same invoker is ignored. An event that is neither done nor in error
     * throws after the invoker is already marked done.
     */
    public void onEvent(ServiceResponse response) {
        if (!isDone) {
            setDone();

            if (!response.isDone() && !response.hasError()) {
                throw new IllegalStateException();
            }

            if (response.isDone()) {
                callback.success(response);
            } else {
                callback.error(response);
            }
        }
    }

    public void setDone() {
        isDone = true;
        callbacks.remove(opr.getOprId());
    }
}
