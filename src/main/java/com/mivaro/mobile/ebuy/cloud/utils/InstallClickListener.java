/*
 * Handles the upgrade button of the mandatory update dialog. Like DownloadClickListener, it
 * installs an existing APK or starts the download. It first sets the skip-update flag, though.
 * Without mounted storage it shows the message and exits the app two seconds later, because the
 * mandatory dialog offers no way to keep the installed version.
 */
package com.mivaro.mobile.ebuy.cloud.utils;

import android.content.DialogInterface;
import android.os.Environment;
import android.util.Log;

import com.mivaro.mobile.sdk.util.ActivityNavigator;

import java.io.File;
import java.util.Timer;

class InstallClickListener implements DialogInterface.OnClickListener {

    final UpdateChecker updateChecker;

    InstallClickListener(UpdateChecker updateChecker) {
        this.updateChecker = updateChecker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        UpdateChecker.setSkipUpdate(true);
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
            // The 2000 ms delay keeps the message visible before ExitAppTask runs. Timer runs that
            // task on its own background thread, not the UI thread.
            new Timer().schedule(new ExitAppTask(this), 2000);
        }
        updateChecker.cancelNotification();
    }
}
