/*
 * Thread factory that names each new thread after its pool, adding a counter that starts at 1.
 */
package com.mivaro.mobile.ebuy.cloud.utils;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names each thread after its pool: "name-1", "name-2" and so on.
 */
public class NamedThreadFactory implements ThreadFactory {
    private final String name;
    /**
     * The counter is atomic, so concurrent newThread calls never get the same number.
     */
    private final AtomicInteger count = new AtomicInteger(1);

    public NamedThreadFactory(String name) {
        this.name = name;
    }

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, name + "-" + count.getAndIncrement());
    }
}
