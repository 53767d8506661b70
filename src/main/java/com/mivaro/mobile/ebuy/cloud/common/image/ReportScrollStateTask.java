/*
 * Forces the list to report SCROLL_STATE_IDLE by calling AbsListView.reportScrollStateChange
 * through reflection; the list then calls ImageOnScrollListener.onScrollStateChanged, which runs
 * its idle branch. ScrollIdleChecker posts it to the list's handler, so it runs on the UI thread,
 * and any failure is only logged.
 */
package com.mivaro.mobile.ebuy.cloud.common.image;

import android.widget.AbsListView;

import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;

import java.lang.reflect.Method;

/**
 * Task for changing scrolling state on the OnScrollListener.
 */
class ReportScrollStateTask implements Runnable {
    final ScrollIdleChecker checker;

    ReportScrollStateTask(ScrollIdleChecker checker ) {
        this.checker = checker;
    }

    @Override
    public void run() {
        try {
            Method method = AbsListView.class.getDeclaredMethod(
                    "reportScrollStateChange",
                    ImageOnScrollListener.PARAM_TYPES);
            method.setAccessible(true);
            method.invoke(checker.owner.listView,
                    AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        } catch (Exception e) {
            LogUtil.logError("ImageOnScrollListener", "Failed to change scroll state" + e.toString());
        }
    }
}
