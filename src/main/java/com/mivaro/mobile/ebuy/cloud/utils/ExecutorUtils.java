/*
 * Builds an executor that runs submitted tasks one at a time, in submit order, on threads from a
 * NamedThreadFactory given the name.
 */
package com.mivaro.mobile.ebuy.cloud.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExecutorUtils {

    public static ExecutorService createSingleThreadExecutor(String name) {
        return Executors.newSingleThreadExecutor(new NamedThreadFactory(name));
    }
}
