/*
 * Runs an update download in the background and reports it through a single notification with a
 * fixed ID. onStartCommand reads the url and path extras, posts the notification and starts a
 * DownloadTask that calls back into this service. Progress callbacks advance the bar, and errors
 * and the end reset it. When the task finishes, the service stops itself. It opens the system
 * installer only if the download succeeded and the archive's signatures match the installed app's;
 * otherwise it deletes the file at the path.
 */
package com.mivaro.mobile.ebuy.cloud.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.net.Uri;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.utils.async.DownloadTask;
import com.mivaro.mobile.ebuy.cloud.utils.async.TransferListener;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * 后台下载更新包，下载完成后进行安装
 */
public class UpdateService extends Service implements TransferListener {


    private NotificationCompat.Builder notificationBuilder;
    private Notification notification;
    private NotificationManager notificationManager;

    private String downloadPath;
    private String downloadUrl;

    private DownloadTask downloadTask;
    /**
     * Prevents a second task from starting while one runs; cleared in onFinished.
     */
    private boolean downloading = false;
    /**
     * Last percent shown in the notification, used to limit how often it is updated.
     */
    private int lastProgress;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    private void initDownload(Intent intent) {
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setTicker("云信开始下载")
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setProgress(100, 0, false)
                .setLights(Color.GREEN, 500, 2000)
                .setContentTitle("云信更新包下载");
        notification = notificationBuilder.build();
        // The same ID is reused by every update and by cancel, so each update replaces this
        // notification.
        notificationManager.notify(4132, notification);

        downloadUrl = intent.getStringExtra("url");
        downloadPath = intent.getStringExtra("path");

        lastProgress = 0;
        downloadTask = new DownloadTask(downloadUrl, downloadPath);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent carries no url or path, so the service stops instead of downloading.
        if (intent == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        // Runs before the running check, so the url, path and task fields take this intent's
        // values even when a download is already under way.
        initDownload(intent);
        if (downloading) {
            LogUtil.logMessage(this, "后台下载服务已在运行");
        } else {
            downloadTask.execute();
            downloadTask.setTransferListener(this);
            downloading = true;
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onProgress(long downloaded, long total, int percent) {
        // Updates only on jumps of more than 8 points: starting from 0, percent 9 is shown, 17 is
        // skipped and 18 is shown.
        if (percent - lastProgress > 8) {
            notification = notificationBuilder.setProgress(100, percent, false).build();
            notificationManager.notify(4132, notification);
            lastProgress = percent;
        }
    }

    public void installApk(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(new File(downloadPath)), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    @Override
    public void onError(Exception e) {
        notification = notificationBuilder.setContentTitle("云信更新包下载失败").setProgress(100, 0, false).build();
        notificationManager.notify(4132, notification);
    }

    @Override
    public void onFinished(boolean success) {
        downloading = false;
        stopSelf();
        // Installing also requires the signature check; a failed or mismatched download is
        // deleted.
        if (success && isSignedAsThisApp(downloadPath)) {
            installApk(getApplicationContext());
            notificationManager.cancel(4132);
        } else {
            File file = new File(downloadPath);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    private boolean isSignedAsThisApp(String apkPath) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
        // An unreadable archive or missing signatures count as a mismatch.
        if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo own = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (own.signatures == null || own.signatures.length == 0) {
                return false;
            }
            // Sets make the comparison ignore order and duplicates, so the archive must carry
            // exactly the same signatures as the installed app.
            Set<Signature> expected = new HashSet<Signature>(Arrays.asList(own.signatures));
            Set<Signature> actual = new HashSet<Signature>(Arrays.asList(archive.signatures));
            return expected.equals(actual);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onEnd() {
        // Resets the bar to zero and keeps the current title.
        notification = notificationBuilder.setProgress(100, 0, false).build();
        notificationManager.notify(4132, notification);
    }


}
