/*
 * Base for Parcelable operations run against the bound IXmppService. Each instance gets an id from
 * a shared counter unless one is given. Invoker registers itself under that id, so a response
 * arriving later can be matched back to it.
 */
package com.mivaro.mobile.ebuy.cloud.client.etop;

import android.os.Parcelable;

import com.mivaro.mobile.ebuy.cloud.client.etop.aidl.IXmppService;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class ServiceOperator implements Parcelable {
    /**
     * Shared by every subclass in the process, so ids from the no-argument constructor increase by
     * one per instance. After Integer.MAX_VALUE the counter wraps to negative values.
     */
    protected final static AtomicInteger mAtomic = new AtomicInteger();

    public int oprId;

    public int getOprId() {
        return oprId;
    }

    public abstract ServiceResponse operate(IXmppService service);

    public ServiceOperator() {
        this(mAtomic.getAndIncrement());
    }

    public ServiceOperator(int oprId) {
        this.oprId = oprId;
    }
}
