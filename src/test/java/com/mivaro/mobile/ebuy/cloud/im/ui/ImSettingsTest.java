/*
 * Drives the settings screen opened from the main frame's menu. It checks the version text, then
 * waits for the two privacy check boxes to take the server's stored choices. It toggles one and
 * waits for the progress dialog to close before checking both the box and ImSettings. Finally it
 * taps the speaker box and reads the value that tap writes to SharedPreferences.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui;

import static com.mivaro.mobile.ebuy.cloud.im.ImScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.common.log.ImSettings;
import com.mivaro.mobile.ebuy.cloud.ui.frame.FrameActivity;
import com.mivaro.mobile.ebuy.cloud.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** IM settings: the main frame's settings menu. */
@RunWith(RobolectricTestRunner.class)
public class ImSettingsTest {

    @Test
    public void settingsShowTheVersionAndTheServersPrivacyChoicesAndKeepAPrivacyToggleAndTheSpeakerChoice() throws Exception {
        FrameActivity frame = frame();
        shadowOf(frame).clickMenuItem(R.id.action_settings);
        // next() builds the SettingsActivity the menu tap started, and idle() then lets its
        // start-up requests run.
        SettingsActivity settings = next(frame, SettingsActivity.class);
        idle();
        assertEquals("当前版本:1.0", ((TextView) settings.findViewById(R.id.about_content)).getText().toString());
        // the privacy choices that the server keeps (stubs/server/127.0.0.1/CAB/servlet/getUserSetting): both off
        CheckBox search = (CheckBox) settings.findViewById(R.id.alert_check_box);
        CheckBox recommend = (CheckBox) settings.findViewById(R.id.preview_check_box);
        // idleUntil never fails by itself, so the two assertions that follow are what catch a
        // wrong answer.
        idleUntil(() -> !search.isChecked() && !recommend.isChecked());
        assertFalse(search.isChecked());
        assertFalse(recommend.isChecked());
        // a toggle posts CAB/servlet/userSetting; accepted, the box stays on and the app keeps it (refused, it flips back)
        search.performClick();
        // The progress dialog stays up while the post is pending, so its closing marks the answer.
        // Checking earlier could see the box before a refusal flips it back.
        idleUntil(() -> !settings.progressDialog.isShowing());
        assertTrue(search.isChecked());
        assertTrue(ImSettings.getInstance().isAllowedSearch());
        CheckBox speaker = (CheckBox) settings.findViewById(R.id.speaker_check_box);
        assertFalse(speaker.isChecked());
        speaker.performClick();
        // Reads SPEAKER_ON from the MESSAGE preferences file, with false when the key is absent,
        // so only the click can make this true.
        assertTrue((Boolean) SharedPreferencesUtil.getValue(SharedPreferencesUtil.FileType.MESSAGE, "SPEAKER_ON", false));
    }
}
