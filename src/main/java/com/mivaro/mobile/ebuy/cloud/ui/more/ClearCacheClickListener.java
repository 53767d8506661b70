/*
 * On click, hands activity.cacheThread to the shared executor and at once updates the page as if
 * the cache were already empty, without waiting for the deletion to finish.
 */
package com.mivaro.mobile.ebuy.cloud.ui.more;

import android.view.View;

import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;

/**
 * 
 * 清除缓存按钮的点击监听器
 * 
 */
class ClearCacheClickListener implements View.OnClickListener {

    /**
     * 
     * 构造函数
     * 
     * @param activity
     *            设置页面
     */
    ClearCacheClickListener(final SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The deletion runs asynchronously, so the "0.0K" text below can appear before the files
        // are actually gone.
        EnvConfig.getInstance().getExecutorService().execute(
                activity.cacheThread);
        activity.infoText.setText(String.format(activity.getResources().getString(2131362449), "0.0K"));
        // The values stored under these four keys are reset to empty strings together with the
        // file cache.
        EnvConfig.getInstance().putObject("hotblogs", "");
        EnvConfig.getInstance().putObject("newblogs", "");
        EnvConfig.getInstance().putObject("topiclist", "");
        EnvConfig.getInstance().putObject("friendblogs", "");
        // Disabled here for the same reason CacheSizeTask disables it on a "0.0K" result.
        activity.hotlineButton.setEnabled(false);
    }

    /** 设置页面 */
    final SettingActivity activity;

}
