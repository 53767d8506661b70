/*
 * Forwards every click on the view it is attached to straight to callHotline on the settings
 * activity it was built with.
 */
package com.mivaro.mobile.ebuy.cloud.ui.more;

import android.view.View;

/**
 * 
 * 动作的点击监听器（拨打客服电话）
 * 
 */
class ActionClickListener implements View.OnClickListener {

    /**
     * 构造函数
     * 
     * @param activity
     *            设置页面
     */
    ActionClickListener(final SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.callHotline();
    }

    /** 设置页面 */
    final SettingActivity activity;
}
