/*
 * Thread that, when run, deletes the directory at CommonUtils.cacheDir, which keeps that file work
 * off the caller's thread.
 */
package com.mivaro.mobile.ebuy.cloud.ui.more;

import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;

/**
 * 缓存清空线程
 * 
 */
class CacheClearThread extends Thread {
  
    /**
     * 构造函数
     * @param activity 设置页面
     */
    CacheClearThread(final SettingActivity activity) {
        this.activity = activity;
    }
    
    /**
     * run reports neither completion nor failure, so whoever starts it cannot tell when the
     * deletion has finished.
     */
    @Override
    public void run() {
        // 清空缓存
        CommonUtils.deleteDirectory(CommonUtils.cacheDir);
    }

    /** 设置页面 */
    final SettingActivity activity;
  
}
