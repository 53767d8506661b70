package com.mivaro.mobile.ebuy.cloud.im.util;

import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.utils.SharedPreferencesUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 记录一个下载的状态（下载好的包与待解压的 zip 的路径），保存在系统设置中，键为构造时给的 key；
 * 并把下载好的包原样交到 zip 的路径上，供随后解压。交不出时 zip 不存在，解压随之失败。
 */
public class StateRecorder {

    private static final String TAG = StateRecorder.class.getSimpleName();

    private final String key;

    public StateRecorder(String key) {
        this.key = key;
    }

    public void record(String tempPath, String zipPath) {
        SharedPreferencesUtil.putValue(SharedPreferencesUtil.FileType.SYSTEM_SETTINGS, key, tempPath + "|" + zipPath);
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(tempPath);
            out = new FileOutputStream(zipPath);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            LogUtil.logThrowable(TAG, e);
            new File(zipPath).delete();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                LogUtil.logThrowable(TAG, e);
            }
        }
    }
}
