/*
 * Handles the upgrade button of the optional update dialog built by UpdateChecker. With external
 * storage mounted, it installs the APK already at the checker's apkPath or starts the download
 * service to fetch it. Without mounted storage it only shows a message. In every case it then
 * clears the update notification and resets the stored dismissal count.
 */
package com.mivaro.mobile.ebuy.cloud.utils;

import android.os.Environment;
import android.util.Log;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.sdk.util.ActivityNavigator;

import java.io.File;

class DownloadClickListener implements View.OnClickListener {

    final UpdateChecker updateChecker;

    DownloadClickListener(UpdateChecker updateChecker) {
        this.updateChecker = updateChecker;
    }

    @Override
    public void onClick(View v) {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            String apkFile = updateChecker.apkPath;
            File apk = new File(apkFile);
            if (apk.exists()) {
                ActivityNavigator.installApk(updateChecker.activity, apkFile);
            } else {
                updateChecker.startDownloadService(updateChecker.activity);
            }
        } else {
            Log.d("升级", "请先安装ＳＤ卡，再进行应用更新操作哦！");
            updateChecker.activity.showLongToast("请先安装ＳＤ卡，再进行应用更新操作哦！");
        }
        updateChecker.cancelNotification();
        // Resetting to 0 lets the optional prompt appear again on home checks, which UpdateChecker
        // suppresses once this count reaches 3.
        EnvConfig.getInstance().putIntPreference("updateCancelNum", 0);
    }
}
