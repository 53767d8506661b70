/*
 * Checks choosing a chat background from the settings' 聊天背景 entry, either a built-in picture or a
 * photo taken through the album's camera cell. Each test inserts one stored chat session first,
 * and walks screen by screen through the started intents. It then checks that the session's stored
 * image path becomes the chosen background. The store is polled because the path is written after
 * the screens finish.
 */
package com.mivaro.mobile.ebuy.cloud.ui.suningweibo.activity.album;

import static com.mivaro.mobile.ebuy.cloud.weibo.BlogScreens.openStarted;
import static com.mivaro.mobile.ebuy.cloud.weibo.BlogScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.mivaro.mobile.ebuy.cloud.MiscLaunch;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.im.ui.SettingsActivity;
import com.mivaro.mobile.ebuy.cloud.ui.frame.FrameActivity;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.SessionDao;
import com.mivaro.mobile.ebuy.cloud.im.model.Sessions;
import com.mivaro.mobile.ebuy.cloud.weibo.MediaStoreStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;

@RunWith(RobolectricTestRunner.class)
public class ChatBackgroundTest {

    /**
     * The session id used both to insert the chat and to read back its background.
     */
    private static final String FRIEND = "7000000002";

    /** The main frame's settings, 聊天背景: the background picker (the user has had a chat). */
    private static SelectChatBgActivity openPicker() throws Exception {
        // A stored session is inserted before the settings open, so the chosen background has a
        // chat to be saved on.
        FrameActivity frame = MiscLaunch.launch(new PrintStream(OutputStream.nullOutputStream()));
        Sessions chat = new Sessions();
        chat.setSessionId(FRIEND);
        chat.setSessionType(0);
        chat.setLastestMessage("到店了吗");
        chat.setLastestTime(System.currentTimeMillis());
        SessionDao.getInstance().insertSession(chat);
        shadowOf(frame).clickMenuItem(R.id.action_settings);
        SettingsActivity settings = openStarted(frame, SettingsActivity.class);
        settings.findViewById(R.id.chat_bg_layout).performClick();
        return openStarted(settings, SelectChatBgActivity.class);
    }

    private static void tapRow(AdapterView<?> list, int row) {
        // Builds the row's view fresh and passes the row index as both position and id, the way a
        // list tap reports it.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
    }

    /** The background the chat is shown with. */
    private static String chatBackground() {
        // Null when the session is not in the store, so waiting on an equal path keeps polling in
        // that case.
        Sessions chat = SessionDao.getInstance().getSession(FRIEND);
        return chat == null ? null : chat.getImgpath();
    }

    /** A built-in background is shown as a thumbnail; the one tapped becomes the chats' background. */
    @Test
    public void builtInBackgroundIsChosen() throws Exception {
        SelectChatBgActivity picker = openPicker();
        tapRow((AdapterView<?>) picker.findViewById(R.id.chat_backdrop_list), 0);
        SelectChatSysBgActivity builtIn = openStarted(picker, SelectChatSysBgActivity.class);
        AdapterView<?> grid = (AdapterView<?>) builtIn.findViewById(R.id.background_gridview);
        assertEquals(3, grid.getAdapter().getCount());
        View second = grid.getAdapter().getView(1, null, grid);
        assertTrue(((ImageView) second.findViewById(R.id.image)).getDrawable() != null);

        // Tapping a thumbnail finishes both the grid and the picker, and the choice is then saved
        // as the session's image path.
        tapRow(grid, 1);
        assertTrue(builtIn.isFinishing());
        assertTrue(picker.isFinishing());
        waitFor(() -> "Background/chat_bg2_select.jpg".equals(chatBackground()));
    }

    /** From the album, a photo taken with the camera is previewed and, used, becomes the chats' background. */
    @Test
    public void photoTakenFromTheAlbumIsPreviewedAndChosen() throws Exception {
        MediaStoreStandIn.install();
        // Registers one device picture, which shows after the camera's cell, giving the grid its
        // two cells.
        MediaStoreStandIn.addPicture("Camera", "shelf.png");
        SelectChatBgActivity picker = openPicker();
        tapRow((AdapterView<?>) picker.findViewById(R.id.chat_backdrop_list), 1);
        final AblumRecentActivity album = openStarted(picker, AblumRecentActivity.class);
        final AdapterView<?> grid = (AdapterView<?>) album.findViewById(R.id.photo_grid);
        waitFor(() -> grid.getAdapter() != null);
        // the camera's cell, then the device's picture
        assertEquals(2, grid.getAdapter().getCount());

        // Cell 0 is the camera, which starts an image capture for a result.
        tapRow(grid, 0);
        ShadowActivity.IntentForResult capture = shadowOf(album).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // the device's camera writes its picture where it is told
        File photo = new File(((Uri) capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // The parent directories are created first, so that the FileOutputStream can open the
        // output path.
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 12×12 JPEG is written, so the preview can be recognised below by the size it
            // decodes to.
            Bitmap.createBitmap(12, 12, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The data intent is null because the picture is passed through the file named in
        // EXTRA_OUTPUT, not through the result.
        shadowOf(album).receiveResult(capture.intent, Activity.RESULT_OK, null);

        ShadowActivity.IntentForResult preview = shadowOf(album).getNextStartedActivityForResult();
        assertEquals(photo.getPath(), preview.intent.getStringExtra("prePath"));
        final CameraPreviewActivity shown = Robolectric.buildActivity(CameraPreviewActivity.class, preview.intent)
                .setup().get();
        final ImageView view = (ImageView) shown.findViewById(R.id.photo_view);
        // An intrinsic width of 12 shows that the written file itself was decoded into the view,
        // not some other drawable.
        waitFor(() -> view.getDrawable() != null && view.getDrawable().getIntrinsicWidth() == 12);

        // The action bar's custom view is the button that uses the photo, and it finishes the
        // preview, the album and the picker.
        shown.getSupportActionBar().getCustomView().performClick();
        assertTrue(shown.isFinishing());
        assertTrue(album.isFinishing());
        assertTrue(picker.isFinishing());
        // The saved background is the captured file's own path.
        waitFor(() -> photo.getPath().equals(chatBackground()));
    }
}
