/*
 * Click handler for the send button on the post edit screen. Between showing and dismissing the
 * progress dialog, it passes the post, the fromShare flag and "1" to BlogUtil.markSendFailed, then
 * finishes the screen.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import android.view.View;

import com.mivaro.mobile.ebuy.cloud.ui.suningweibo.support.BlogUtil;

/**
 * 发布微博点击事件监听
 * 
 */
class SubmitClickListener implements View.OnClickListener {

    final EditWeiboAcitivity activity;

    SubmitClickListener(EditWeiboAcitivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sendProgressDialog.show();
        BlogUtil.markSendFailed(activity.blog, activity.fromShare, "1");
        activity.sendProgressDialog.dismiss();
        activity.finish();
    }
}
