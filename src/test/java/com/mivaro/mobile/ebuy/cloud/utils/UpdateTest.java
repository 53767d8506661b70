/*
 * Runs the update path by interleaving main-looper idling with real sleeps, because the check and
 * the download answer on other threads. The offer dialog is polled for, its button starts
 * UpdateService, and the service is created and started by hand. The download is then awaited on
 * the file system before the looper is allowed to run the check that follows it. The second test
 * starts the service with a null intent.
 */
package com.mivaro.mobile.ebuy.cloud.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.MiscLaunch;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.im.ui.SettingsActivity;
import com.mivaro.mobile.ebuy.cloud.ui.frame.FrameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/**
 * Checking for an update from the settings screen: the stand-in's switch list offers version 2
 * (this build is 1), the update dialog shows its notes, 立即升级 starts UpdateService, which downloads
 * the package into the storage card; a package not signed as this app is deleted, never installed.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    @Test
    public void aNewerVersionIsOfferedDownloadedAndNotInstalledUnlessSignedAsThisApp() throws Exception {
        // Launched with System.out, so the app's start-up log is printed.
        FrameActivity frame = MiscLaunch.launch(System.out);
        // Storage is marked mounted before the settings open, because the package is written under
        // the external storage directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        frame.onOptionsItemSelected(new com.actionbarsherlock.internal.view.menu.MenuBuilder(frame)
                .add(0, R.id.action_settings, 0, "设置"));
        // The settings intent is read from the frame's queue and built through setup(), as Android
        // would open it.
        Intent open = shadowOf(frame).getNextStartedActivity();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        settings.findViewById(R.id.cloud_check_update_layout).performClick();
        Dialog offer = null;
        // Up to 100 rounds, each advancing the looper clock by 100 ms and sleeping 30 ms of real
        // time, about 3 s in all. Only a showing dialog with a visible positiveButton counts as
        // the offer, which tells it apart from other dialogs.
        for (int i = 0; i < 100 && offer == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
            Dialog latest = ShadowDialog.getLatestDialog();
            if (latest != null && latest.isShowing() && latest.findViewById(R.id.positiveButton) != null
                    && latest.findViewById(R.id.positiveButton).isShown()) {
                offer = latest;
            }
        }
        assertNotNull("no update was offered", offer);
        assertEquals("1. 新的聊天表情\n2. 修复已知问题", ((TextView) offer.findViewById(R.id.message)).getText().toString());
        assertEquals("立即升级", ((TextView) offer.findViewById(R.id.positiveButton)).getText().toString());

        // Drains the started-service queue, so the next service read is the one the button starts.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) {
            // the services the start left behind
        }
        offer.findViewById(R.id.positiveButton).performClick();
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UpdateService.class.getName(), start.getComponent().getClassName());
        // The download target comes from the path extra and must be CloudMsg_V2.apk in the
        // external storage root.
        File apk = new File(start.getStringExtra("path"));
        assertEquals(new File(Environment.getExternalStorageDirectory(), "CloudMsg_V2.apk"), apk);

        // Robolectric does not run started services itself, so the service is created from the
        // same intent and given a start command with flags 0 and startId 1.
        ServiceController<UpdateService> service = Robolectric.buildService(UpdateService.class, start).create();
        service.startCommand(0, 1);
        // The download runs in the background; the main looper is left alone until the file holds
        // the whole package, so the check that follows the download has not run yet.
        for (int i = 0; i < 200 && apk.length() < "PK-stand-in-apk".length(); i++) {
            Thread.sleep(25);
        }
        assertEquals("PK-stand-in-apk", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));

        // The looper now runs, letting the check after the download go ahead; up to 100 rounds of
        // 50 ms of looper time and 20 ms of real sleep until the service stops itself.
        for (int i = 0; i < 100 && !shadowOf(service.get()).isStoppedBySelf(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertFalse("a package not signed as this app is kept", apk.exists());
        assertNull("a package not signed as this app is installed", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up by id 4132, and its title is the download's title.
        Notification shown = shadowOf(nm).getNotification(4132);
        assertEquals("云信更新包下载", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    /** After the system killed the download's process, it restarts the sticky service without an intent. */
    @Test
    public void aRestartWithoutAnIntentStopsTheService() throws Exception {
        // The service is built without an intent, as the system restarts a sticky one.
        UpdateService service = Robolectric.buildService(UpdateService.class).create().get();
        // Called directly rather than through the controller, so the intent can be null.
        service.onStartCommand(null, 0, 1);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
