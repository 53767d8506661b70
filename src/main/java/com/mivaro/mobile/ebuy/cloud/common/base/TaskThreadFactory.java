/*
 * Names and sets up each thread that a pool asks for. Threads that run a Task are named after its
 * tag plus a per-factory counter, other threads get the factory's prefix, and each thread is made
 * non-daemon at normal priority.
 */
package com.mivaro.mobile.ebuy.cloud.common.base;

import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.common.task.Task;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 描述：线程池用于创建新的线程
 */

class TaskThreadFactory implements ThreadFactory {


    private static final AtomicInteger poolCounter = new AtomicInteger(1);

    private final String namePrefix;

    private final AtomicInteger threadCounter = new AtomicInteger(1);

    public TaskThreadFactory(String namePrefix) {
        // The static counter gives each factory a distinct suffix: two factories built from the
        // prefix "Pool" become "Pool-1" and "Pool-2".
        this.namePrefix = namePrefix + "-" + poolCounter.getAndIncrement();
    }

    /**
     * 描述：当线程池创建线程的时候都会调用此方法
     */
    @Override
    public Thread newThread(Runnable r) {
        String name = null;
        if (r instanceof Task) {
            name = ((Task) r).getTag();
        }

        if (name != null) {
            name += " threadId : " + threadCounter.getAndIncrement();
        } else {

            // Without a tag, all threads from this factory share this one name, and the thread
            // counter does not advance.
            name = namePrefix;
        }

        LogUtil.logInfo("TaskLoaderExecutor", "New Thread : " + name);

        Thread thread = new Thread(r, name);
        if (thread.isDaemon()) {
            thread.setDaemon(false);
        }
        if (thread.getPriority() != Thread.NORM_PRIORITY) {
            thread.setPriority(Thread.NORM_PRIORITY);
        }
        return thread;
    }
}
