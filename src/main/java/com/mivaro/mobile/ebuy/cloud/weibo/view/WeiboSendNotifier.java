/*
 * Static helper that broadcasts the outcome of a post to the application after a short pause.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.view;

import android.content.Intent;

import com.mivaro.mobile.ebuy.cloud.StorePlusApplication;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;

/**
 * 微博发布结果提示信息处理
 *
 */
public class WeiboSendNotifier {
    private WeiboSendNotifier() {
    }

    /**
     * 发送广播告知用户微博发布结果
     *
     * @param successFlg 发布是否成功
     */
    public static void sendResultBroadcast(boolean successFlg) {
        try {
            // Blocks the calling thread for 500 ms before broadcasting; if interrupted, it logs
            // the interruption and still sends the result.
            Thread.sleep(500);
        } catch (InterruptedException e) {
            LogUtil.logError(WeiboSendNotifier.class.getSimpleName(), "sendWeiboResultBroad", e);
        }
        // Receivers must register for this action and read the boolean stored under the result
        // key.
        Intent intent = new Intent("com.mivaro.mobile.ebuy.cloud.ui.suningweibo.send.weibo");
        intent.putExtra("com.mivaro.mobile.ebuy.cloud.ui.suningweibo.send.weibo.result", successFlg);
        StorePlusApplication.getInstance().sendBroadcast(intent);
    }
}
