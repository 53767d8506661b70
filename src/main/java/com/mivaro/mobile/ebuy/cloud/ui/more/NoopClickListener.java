/*
 * Click listener for settings items with an empty onClick, so a view carrying it consumes taps
 * without doing anything; it only holds the activity reference.
 */
package com.mivaro.mobile.ebuy.cloud.ui.more;

import android.view.View;

/**
 * 
 * 设置中的无作用点击监听
 * 
 */
class NoopClickListener implements View.OnClickListener {

    /**
     * 
     * 构造函数
     * 
     * @param activity
     *            设置页面
     */
    NoopClickListener(final SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }

    /** 设置界面 */
    final SettingActivity activity;
}
