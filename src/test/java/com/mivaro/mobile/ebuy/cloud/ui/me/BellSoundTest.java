/*
 * Tests choosing the IM notification sound from the settings. The sound list is fed by a content
 * provider registered under the media store authority, which answers with three fixed sounds, and
 * every sound URI is given media info so the player shadow can accept it. The first test picks a
 * sound, checks the two preferences it is saved under, and hands the picker's result back to the
 * settings screen by hand, as Robolectric delivers no results between activities. The second test
 * checks that saving with nothing picked leaves both stored preferences as they were.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me;

import static com.mivaro.mobile.ebuy.cloud.AccountJobsTest.open;
import static com.mivaro.mobile.ebuy.cloud.ui.me.MemberScreensTest.menu;
import static com.mivaro.mobile.ebuy.cloud.ui.me.MemberScreensTest.next;
import static com.mivaro.mobile.ebuy.cloud.ui.me.MemberScreensTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ListView;

import com.mivaro.mobile.ebuy.cloud.AccountTokenShadow;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.im.ui.SettingsActivity;
import com.mivaro.mobile.ebuy.cloud.utils.SharedPreferencesUtil;
import com.mivaro.mobile.ebuy.cloud.utils.SharedPreferencesUtil.FileType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The IM notification sound, chosen from the settings among the device's notification sounds. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AccountTokenShadow.class)
public class BellSoundTest {

    /**
     * The order of this array fixes each sound's media id, which is its index plus one, so Bell is
     * 1, Chime is 2 and Pop is 3. The URIs built in deviceHasNotificationSounds rely on the same
     * numbering.
     */
    private static final String[] SOUNDS = {"Bell", "Chime", "Pop"};

    /** The device's notification sounds, as its media store lists them. */
    public static class DeviceSounds extends ContentProvider {
        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded. It keeps no state, and every answer
            // comes from SOUNDS.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The cursor always uses the caller's own projection. A query on any URI other than
            // the internal audio table therefore still gets the asked-for columns, just with no
            // rows.
            MatrixCursor cursor = new MatrixCursor(projection);
            if (!uri.equals(MediaStore.Audio.Media.INTERNAL_CONTENT_URI)) {
                return cursor;
            }
            for (int i = 0; i < SOUNDS.length; i++) {
                Object[] row = new Object[projection.length];
                for (int c = 0; c < projection.length; c++) {
                    String column = projection[c];
                    // Each cell is filled by column name. _ID gets the row number plus one, a
                    // column written as a quoted literal gets that literal without its quotes,
                    // TITLE_KEY gets the lower-cased name, and every other column gets the name.
                    // For the second row, _ID is 2, TITLE_KEY is chime and any other column reads
                    // Chime.
                    row[c] = column.equals(MediaStore.Audio.Media._ID) ? (Object) (i + 1)
                            : column.startsWith("\"") ? column.replace("\"", "")
                            : column.equals(MediaStore.Audio.Media.TITLE_KEY) ? SOUNDS[i].toLowerCase()
                            : SOUNDS[i];
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI reports the same audio type, whatever it points at.
            return "audio/ogg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are ignored: insert returns no URI, and delete and update report no rows
            // changed.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static void deviceHasNotificationSounds() {
        // Registering under MediaStore.AUTHORITY routes the app's media store queries through the
        // application's content resolver to DeviceSounds.
        Robolectric.setupContentProvider(DeviceSounds.class, MediaStore.AUTHORITY);
        for (int i = 1; i <= SOUNDS.length; i++) {
            Uri sound = Uri.withAppendedPath(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, String.valueOf(i));
            // Each sound URI gets shadow media info with a duration of 800 and no preparation
            // delay, so a shadowed MediaPlayer given one of these URIs as its data source has
            // media info for it.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), sound),
                    new ShadowMediaPlayer.MediaInfo(800, 0));
        }
        // The device default notification sound is set to sound 1, Bell.
        RingtoneManager.setActualDefaultRingtoneUri(RuntimeEnvironment.getApplication(),
                RingtoneManager.TYPE_NOTIFICATION,
                Uri.withAppendedPath(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, "1"));
    }

    @Test
    public void theChosenSoundIsKeptForTheMessageNoticesAndShownInTheSettings() throws Exception {
        menu(R.id.action_settings);
        // The sounds are set up after the frame has started but before the settings screen is
        // taken from the queue and built, so the screen and its picker both see them.
        deviceHasNotificationSounds();
        SettingsActivity settings = open(SettingsActivity.class, next(SettingsActivity.class));
        assertEquals("跟随系统", text(settings, R.id.select_bell_text));
        settings.findViewById(R.id.select_bell).performClick();
        SelectBellActivity bell = open(SelectBellActivity.class, next(SelectBellActivity.class));

        ListView list = (ListView) bell.findViewById(R.id.ring_list);
        // Four entries are the three device sounds plus the first entry, which is the same
        // follow-the-system text the settings row shows by default. Position 2 is therefore
        // SOUNDS[1], Chime.
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("跟随系统", list.getAdapter().getItem(0));
        assertEquals("Chime", list.getAdapter().getItem(2));
        list.performItemClick(list.getChildAt(2), 2, 0);
        // The action bar's custom view is the picker's save control.
        bell.getSupportActionBar().getCustomView().performClick();

        // The list position is stored under ring and the sound name under bellType, so picking
        // position 2 stores 2 and Chime.
        assertEquals(2, SharedPreferencesUtil.getValue(FileType.RING, "ring", 0));
        assertEquals("Chime", SharedPreferencesUtil.getValue(FileType.RING, "bellType", ""));
        Intent result = shadowOf(bell).getResultIntent();
        // The picker's result code and intent are passed to the settings screen by hand, and only
        // then does its bell row show the new name.
        shadowOf(settings).receiveResult(new Intent(settings, SelectBellActivity.class),
                shadowOf(bell).getResultCode(), result);
        assertEquals("Chime", text(settings, R.id.select_bell_text));
    }

    @Test
    public void savingWithoutAChoiceKeepsTheStoredSound() throws Exception {
        menu(R.id.action_settings);
        deviceHasNotificationSounds();
        // Position 3 and Pop are stored before the picker opens. Saving with no click must then
        // write nothing different.
        SharedPreferencesUtil.putValue(FileType.RING, "ring", 3);
        SharedPreferencesUtil.putValue(FileType.RING, "bellType", "Pop");
        SelectBellActivity bell = open(SelectBellActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectBellActivity.class));
        bell.getSupportActionBar().getCustomView().performClick();
        assertEquals(3, SharedPreferencesUtil.getValue(FileType.RING, "ring", 0));
        assertEquals("Pop", SharedPreferencesUtil.getValue(FileType.RING, "bellType", ""));
    }
}
