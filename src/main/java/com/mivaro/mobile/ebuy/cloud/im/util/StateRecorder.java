package com.mivaro.mobile.ebuy.cloud.im.util;

import com.mivaro.mobile.ebuy.cloud.utils.SharedPreferencesUtil;

/**
 * 记录一个下载的状态（临时文件与下载好的包的路径），保存在系统设置中，键为构造时给的 key
 */
public class StateRecorder {

    private final String key;

    public StateRecorder(String key) {
        this.key = key;
    }

    public void record(String tempPath, String zipPath) {
        SharedPreferencesUtil.putValue(SharedPreferencesUtil.FileType.SYSTEM_SETTINGS, key, tempPath + "|" + zipPath);
    }
}
