/*
 * Each record call overwrites the value stored under this key. The value joins the two paths as
 * tempPath|zipPath, so neither path may contain | if the pair is to be split back apart.
 */
package com.mivaro.mobile.ebuy.cloud.im.util;

import com.mivaro.mobile.ebuy.cloud.common.log.ImageFiles;
import com.mivaro.mobile.ebuy.cloud.utils.SharedPreferencesUtil;

/**
 * 记录一个下载的状态（下载好的包与待解压的 zip 的路径），保存在系统设置中，键为构造时给的 key；
 * 并把下载好的包原样交到 zip 的路径上，供随后解压。交不出时解压随之失败。
 */
public class StateRecorder {

    private final String key;

    public StateRecorder(String key) {
        this.key = key;
    }

    public void record(String tempPath, String zipPath) {
        // The state is saved before the copy runs, so it stays recorded even if the copy fails.
        SharedPreferencesUtil.putValue(SharedPreferencesUtil.FileType.SYSTEM_SETTINGS, key, tempPath + "|" + zipPath);
        ImageFiles.copyFile(zipPath, tempPath);
    }
}
