/*
 * Click listener whose onClick does nothing; attaching it to a view makes taps there have no
 * effect while it keeps the settings activity reference.
 */
package com.mivaro.mobile.ebuy.cloud.ui.more;

import android.view.View;

/**
 * 
 * 空白的点击监听器
 * 
 */
class EmptyClickListener implements View.OnClickListener {

    /**
     * 构造函数
     * 
     * @param activity
     *            设置页面
     */
    EmptyClickListener(final SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }

    /** 设置页面 */
    final SettingActivity activity;
}
