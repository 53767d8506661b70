/*
 * Click handler that closes the post edit screen by finishing the owning activity, without
 * checking or saving anything first.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import android.view.View;

/**
 * 关闭点击事件监听
 * 
 */
class CloseClickListener implements View.OnClickListener {

    final EditWeiboAcitivity activity;

    CloseClickListener(EditWeiboAcitivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
