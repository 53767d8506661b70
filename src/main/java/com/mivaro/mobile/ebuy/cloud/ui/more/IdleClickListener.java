/*
 * On click, shows the settings page's loading overlay and starts a new LogoutTask that reports to
 * activity.handler; SettingHandler hides the overlay when message 270 or 271 arrives.
 */
package com.mivaro.mobile.ebuy.cloud.ui.more;

import android.view.View;

import com.mivaro.mobile.ebuy.cloud.logout.LogoutTask;

/**
 * 
 * 设置中注销确认的点击监听：交给注销任务，结果回到设置页的Handler
 * 
 */
class IdleClickListener implements View.OnClickListener {

    /**
     * 
     * 构造函数
     * 
     * @param activity
     *            设置页面
     */
    IdleClickListener(final SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showLoadingOverlay();
        new LogoutTask(activity.handler, true).execute();
    }

    /** 设置页面 */
    final SettingActivity activity;
}
