/*
 * Runnable that calls notifyDataSetChanged on its HelpCentreAdapter, so a refresh can be posted
 * for later instead of run inline.
 */
package com.mivaro.mobile.ebuy.cloud.ui.more;

/**
 * 通知消息Runnable
 */
class NotifyRunnable implements Runnable {
    final HelpCentreAdapter adapter; // 帮助中心Adapter

    NotifyRunnable(final HelpCentreAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        // 通知数据改变
        adapter.notifyDataSetChanged();
    }
}
