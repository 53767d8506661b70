/*
 * Singleton tracker of outgoing messages that have no receipt yet. add stores an item by id and
 * schedules two tasks on a shared Timer: a resend after 45 seconds and a failure report after 90
 * seconds. rcvReceipt removes the item and cancels both tasks. The map and the timer are guarded
 * by separate locks. reset clears the map and replaces the timer. saveToDbAndClear marks
 * still-pending messages in the database and empties the map.
 */
package com.mivaro.mobile.ebuy.cloud.client.etop;

import android.content.ContentValues;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.cloud.im.groupchat.MessageDb;
import com.mivaro.mobile.ebuy.cloud.im.model.Messages;

import java.util.HashMap;
import java.util.Timer;

public class SendingMsgList {

    public static final String TAG = "SendingMsgList";
    /**
     * Created eagerly when the class loads, so getInstance always returns the same instance.
     */
    private static SendingMsgList inst = new SendingMsgList();

    private Timer mTimer = null;
    private HashMap<String, SendingMsgItem> mMsgs = new HashMap<String, SendingMsgItem>();
    private boolean mIsStoped = false;
    /**
     * Two separate locks let map updates and timer scheduling proceed without holding each other.
     * Code that needs both takes them one after another, never nested.
     */
    private Object mTimerLock = new Object();
    private Object mMsgsLock = new Object();

    // 设置延时重新发送消息的时间
    private int mResendDelay = 45 * 1000;
    // 设置发送消息的超时时间
    private int mReportFailureDelay = 90 * 1000;

    private SendingMsgList() {
    }

    /**
     * Creates the Timer lazily, under the timer lock, so concurrent first calls share one Timer.
     */
    private void ensureResendTimer() {
        synchronized (mTimerLock) {
            if (mTimer == null) {
                mTimer = new Timer();
            }
        }
    }

    public static SendingMsgList getInstance() {
        return inst;
    }

    private void saveToDb() {
    }

    /**
     * Items with a null or empty id are silently skipped and get no tasks.
     */
    public void add(SendingMsgItem msg) {
        if (msg == null || TextUtils.isEmpty(msg.msgId)) {
            return;
        }

        // Example: an item built with new SendingMsgItem("m1") has sendTime 0, so it is stamped
        // with the current time here.
        if (msg.sendTime < 1) {
            msg.sendTime = System.currentTimeMillis();
        }

        synchronized (mMsgsLock) {
            // Adding the same id again replaces the map entry and cancels the old item's timer
            // tasks.
            SendingMsgItem old = mMsgs.put(msg.msgId, msg);
            if (old != null) {
                if (old.resendTask != null) {
                    old.resendTask.cancel();
                }
                if (old.reportFailureTask != null) {
                    old.reportFailureTask.cancel();
                }
            }
        }

        // 启动timer
        ensureResendTimer();

        // 分配重发任务
        msg.resendTask = new ResendTask(this, msg);
        // Fresh task objects are needed on every call, because a TimerTask can be scheduled only
        // once.
        msg.reportFailureTask = new ReportFailureTask(this, msg);

        // Both delays count from this call. With the values above, the resend runs at 45 s and the
        // failure report at 90 s unless rcvReceipt cancels them first.
        synchronized (mTimerLock) {
            mTimer.schedule(msg.resendTask, mResendDelay);
            mTimer.schedule(msg.reportFailureTask, mReportFailureDelay);
        }

    }

    /**
     * Returns false for a null or empty id without touching the map.
     */
    public boolean contain(String msgId) {
        if (TextUtils.isEmpty(msgId)) {
            return false;
        }

        synchronized (mMsgsLock) {
            if (mMsgs.containsKey(msgId)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns the map's default toString, listing id to item pairs.
     */
    public String dump() {
        return mMsgs.toString();
    }

    /**
     * Returns the removed item, or null if the id was empty or not being tracked. The caller can
     * use the return value to tell a first receipt from a repeated one.
     */
    public SendingMsgItem rcvReceipt(String msgId) {
        if (TextUtils.isEmpty(msgId)) {
            return null;
        }

        SendingMsgItem msg = null;

        synchronized (mMsgsLock) {
            msg = mMsgs.remove(msgId);
        }

        // cancel the two timer task
        synchronized (mTimerLock) {
            // Cancelling both tasks and then calling purge removes them from the timer queue, so
            // the item is no longer referenced there.
            if (msg != null) {
                if (msg.resendTask != null) {
                    msg.resendTask.cancel();
                }

                if (msg.reportFailureTask != null) {
                    msg.reportFailureTask.cancel();
                }

                // avoid the memory leak
                mTimer.purge();
            }
        }

        return msg;
    }

    /**
     * Drops all tracked items and cancels the old Timer, which discards every task scheduled on
     * it. The timer is then replaced with a new one so later add calls can schedule again.
     */
    public void reset() {
        // clear all data for a new start

        mIsStoped = false;
        synchronized (mMsgsLock) {
            mMsgs.clear();
        }

        synchronized (mTimerLock) {
            if (mTimer != null) {
                mTimer.cancel();
            }

            mTimer = new Timer();
        }
    }

    /**
     * Each tracked message whose stored sendFlag is still -1 is updated to 0 in MessageDb, then
     * the map is emptied. Timer tasks of the cleared items are not cancelled here.
     */
    public void saveToDbAndClear() {
        synchronized (mMsgsLock) {
            for (String msgid : mMsgs.keySet()) {
                Messages message = MessageDb.getInstance().getMessageById(msgid);
                if (message != null && message.getSendFlag() == -1) {
                    ContentValues cv = new ContentValues();
                    cv.put("sendFlag", 0);
                    MessageDb.getInstance().updateMessage(cv, msgid);
                }
            }
            mMsgs.clear();
        }
    }

    /**
     * Only sets the stop flag and calls saveToDb; tracked items and their timer tasks are left as
     * they are.
     */
    public void stop() {
        mIsStoped = true;
        saveToDb();
    }
}
