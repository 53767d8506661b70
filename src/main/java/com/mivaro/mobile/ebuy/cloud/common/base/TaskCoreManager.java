/*
 * Sends tasks and plain Runnables to TaskExecutor pools that one shared instance creates only when
 * first needed. submit picks a pool through getExecutor by the task's runtime type. MessagesLogic
 * tasks go to a single-queue send-message pool, EmptyLogic tasks go to a DB pool, and anything
 * else goes to an HTTP pool. When a pool rejects the work, submit returns false instead of
 * throwing.
 */
package com.mivaro.mobile.ebuy.cloud.common.base;

import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.common.logic.EmptyLogic;
import com.mivaro.mobile.ebuy.cloud.common.logic.MessagesLogic;
import com.mivaro.mobile.ebuy.cloud.common.task.Task;

import java.util.concurrent.RejectedExecutionException;

/**
 * 描述：所有任务调用的类，根据不同的任务分类到不同的线程池中申请线程
 */

public final class TaskCoreManager {

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * constructed instance.
     */
    private static volatile TaskCoreManager mInstance;

    private TaskExecutor mHttpExecutor;

    private TaskExecutor mDbExecutor;

    private TaskExecutor mSendMsgExecutor;

    private TaskExecutor mGeneralExecutor;

    public static TaskCoreManager getInstance() {
        if (mInstance == null) {
            synchronized (TaskCoreManager.class) {
                if (mInstance == null) {
                    mInstance = new TaskCoreManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 描述：根据不同的任务返回不同的线程池
     */
    private TaskExecutor getExecutor(Task<?> task) {
        TaskExecutor executor;
        // The order of the checks matters: a task that is both a MessagesLogic and an EmptyLogic
        // goes to the send-message pool, because that check comes first.
        if (task instanceof MessagesLogic) {
            if (mSendMsgExecutor == null) {
                mSendMsgExecutor = new TaskExecutor("SendMsgExecutor", TaskExecutor.ExecutorType.SINGLE_QUEUE);
            }
            executor = mSendMsgExecutor;
        } else if (task instanceof EmptyLogic) {
            if (mDbExecutor == null) {
                mDbExecutor = new TaskExecutor("DBExecutor");
            }
            executor = mDbExecutor;
        } else {
            if (mHttpExecutor == null) {
                mHttpExecutor = new TaskExecutor("HttpExecutor");
            }
            executor = mHttpExecutor;
        }
        return executor;
    }

    private IdleLogic createTask() {
        return new IdleLogic();
    }

    /**
     * 描述：将任务加入线程池
     */
    public boolean submit(Task<?> task) {
        boolean isSuccess = false;
        if (task != null) {
            try {
                // A rejected task becomes a false result. The log shows the task's info id, or 0
                // when getInfo returns null.
                getExecutor(task).schedule(task);
                isSuccess = true;
            } catch (RejectedExecutionException e) {
                LogUtil.logThrowable2("TaskLogic", e);
                LogUtil.logInfo("TaskLogic", "TaskCoreManager reject current task : actionType = "
                        + (task.getInfo() != null ? task.getInfo().getId() : 0));
            }
        }
        return isSuccess;
    }

    /**
     * 描述：将Runnable加入对应的线程池
     */
    public boolean submit(Runnable runnable) {
        boolean isSuccess = false;
        if (runnable != null) {
            try {
                // A Runnable has no type to route on, so a new IdleLogic is passed through
                // getExecutor, and the instanceof checks on that object choose the pool.
                getExecutor(createTask()).execute(runnable);
                isSuccess = true;
            } catch (RejectedExecutionException e) {
                e.printStackTrace();
                LogUtil.logInfo("TaskLogic", "TaskCoreManager reject current runnable! ");
            }
        }
        return isSuccess;
    }

    /**
     * 描述：关闭所有的线程池并销毁
     */
    public void shutdown() {
        if (mSendMsgExecutor != null) {
            mSendMsgExecutor.shutdown();
            // Each field is set to null after its pool is shut down, so a later submit makes
            // getExecutor build a new pool instead of reusing a stopped one.
            mSendMsgExecutor = null;
        }
        if (mGeneralExecutor != null) {
            mGeneralExecutor.shutdown();
            mGeneralExecutor = null;
        }
        if (mDbExecutor != null) {
            mDbExecutor.shutdown();
            mDbExecutor = null;
        }
        if (mHttpExecutor != null) {
            mHttpExecutor.shutdown();
            mHttpExecutor = null;
        }
    }

}
