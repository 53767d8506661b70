/*
 * Launches the whole app through MiscLaunch and polls until the home raises the update offer,
 * after its data service has read the server's switches. The offer is recognised as a showing
 * dialog that has a positiveButton. The test then checks the stored versionCode preference and the
 * dialog's message and button texts.
 */
package com.mivaro.mobile.ebuy.cloud.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.MiscLaunch;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The version-update dialog of the home: once signed in, the app's home data service asks the
 * server's switches; the stand-in's offer version 2 (this build is 1), so the main frame offers
 * the update with the notes the switches carry.
 */
@RunWith(RobolectricTestRunner.class)
public class VersionUpdateTest {

    @Test
    public void theHomeOffersTheNewerVersionTheServerGives() throws Exception {
        MiscLaunch.launch(System.out);
        Dialog offer = null;
        // At most 100 rounds. Each round advances the paused main looper by 100 ms and sleeps 30
        // ms of real time so background threads can post, which is about 3 s of sleep before the
        // assertion fails.
        for (int i = 0; i < 100 && offer == null; i++) {
            Dialog latest = ShadowDialog.getLatestDialog();
            // Dialogs without a positiveButton, or ones already dismissed, are passed over, so
            // only the update offer ends the loop.
            if (latest != null && latest.isShowing() && latest.findViewById(R.id.positiveButton) != null) {
                offer = latest;
            } else {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(30);
            }
        }
        assertNotNull("no update was offered", offer);
        // The offered version is read back from the preference it is stored under, with "0"
        // returned when nothing was saved.
        assertEquals("2", EnvConfig.getInstance().getStringPreference("versionCode", "0"));
        assertEquals("1. 新的聊天表情\n2. 修复已知问题", ((TextView) offer.findViewById(R.id.message)).getText().toString());
        assertEquals("立即升级", ((TextView) offer.findViewById(R.id.positiveButton)).getText().toString());
    }
}
