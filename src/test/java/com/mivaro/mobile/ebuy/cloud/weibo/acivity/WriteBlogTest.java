/*
 * Drives the blog editor under Robolectric, where started activities are only recorded, so each
 * screen is built by hand from the intent its caller started. openEditor walks from the main
 * frame's blog header button through the timeline's compose button to the editor. The picture test
 * installs MediaStoreStandIn with one added picture before the editor opens, runs the picker from
 * the editor's pick intent and feeds its result back. It then publishes and polls the
 * application's recorded broadcasts through sentResult, which is where the server's answer becomes
 * visible.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.acivity;

import static com.mivaro.mobile.ebuy.cloud.weibo.BlogScreens.openStarted;
import static com.mivaro.mobile.ebuy.cloud.Launcher.shownRow;
import static com.mivaro.mobile.ebuy.cloud.weibo.BlogScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import com.mivaro.mobile.ebuy.cloud.MiscLaunch;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.ui.frame.FrameActivity;
import com.mivaro.mobile.ebuy.cloud.weibo.MediaStoreStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;

@RunWith(RobolectricTestRunner.class)
public class WriteBlogTest {

    /**
     * Returns the result extra of the first recorded send broadcast, defaulting to false when the
     * extra is absent, or null while no such broadcast exists. The null is what lets waitFor keep
     * polling until the send finishes.
     */
    private static Boolean sentResult() {
        // a copy: the sending thread may add to the list meanwhile
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().toArray(new Intent[0])) {
            if ("com.mivaro.mobile.ebuy.cloud.ui.suningweibo.send.weibo".equals(sent.getAction())) {
                return sent.getBooleanExtra("com.mivaro.mobile.ebuy.cloud.ui.suningweibo.send.weibo.result", false);
            }
        }
        return null;
    }

    /**
     * Each step clicks a view and then takes the activity that click started, so the order cannot
     * change: the editor can only be built from the intent the timeline recorded. The launch's
     * console output is discarded.
     */
    private EditWeiboAcitivity openEditor() throws Exception {
        FrameActivity frame = MiscLaunch.launch(new PrintStream(OutputStream.nullOutputStream()));
        frame.findViewById(R.id.headerBtnBlog).performClick();
        BlogListActivity timeline = openStarted(frame, BlogListActivity.class);
        timeline.findViewById(R.id.compose_view).performClick();
        return openStarted(timeline, EditWeiboAcitivity.class);
    }

    /**
     * From the timeline's compose button: a picture of the device is picked, text typed, and the
     * post goes to the server with both.
     */
    @Test
    public void postWithPictureIsSent() throws Exception {
        // Installed before the editor opens so that the picker's later query finds the added
        // picture.
        MediaStoreStandIn.install();
        File picture = MediaStoreStandIn.addPicture("Camera", "earphones.png");
        EditWeiboAcitivity editor = openEditor();

        GridView grid = editor.views.imageGrid;
        // Clicking the first cell, built fresh from the adapter, asks for a picture; the editor
        // starts the picker for a result rather than opening it directly.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        // Robolectric does not run the started activity itself, so the picker is created and set
        // up from the recorded intent.
        final BlogImageSelectAcitivity picker = org.robolectric.Robolectric
                .buildActivity(BlogImageSelectAcitivity.class, pick).setup().get();
        // The picker fills imageItems away from the main thread; the grid is empty until that is
        // done.
        waitFor(() -> picker.imageItems != null);
        GridView photos = (GridView) picker.findViewById(R.id.photo_grid);
        assertEquals(3, photos.getAdapter().getCount());
        // Selecting row 2 yields the added picture's path, as the assertions after the result
        // show.
        shownRow(photos, 2).findViewById(R.id.image).performClick();
        // The action bar's custom view acts as the confirm button, which sets RESULT_OK and the
        // result intent.
        picker.getSupportActionBar().getCustomView().performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // Returns the picker's result to the editor as the system would, keyed by the original
        // pick intent so the editor matches it to its request.
        shadowOf(editor).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(1, editor.blog.getImgList().size());
        assertEquals(picture.getAbsolutePath(), editor.blog.getImgList().get(0).getImgUrl());

        editor.views.contentInput.setText("晒一下新耳机");
        // Calling onMenuItemSelected skips menu inflation; the editor finishes at once and the
        // send completes later, which is why the broadcast is awaited below.
        editor.onMenuItemSelected(0, new RoboMenuItem(R.id.blog_action_publish));
        assertTrue(editor.isFinishing());
        assertEquals("晒一下新耳机", editor.blog.getInfoText());
        // the server's answer comes back as the send result the timeline listens for
        waitFor(() -> sentResult() != null);
        assertTrue(sentResult());
    }

    /** Nothing to send (no text, picture or product): the editor's own message, nothing sent. */
    @Test
    public void emptyPostIsRefused() throws Exception {
        EditWeiboAcitivity editor = openEditor();
        editor.onMenuItemSelected(0, new RoboMenuItem(R.id.blog_action_publish));
        assertEquals(editor.getString(R.string.blog_product_empty_prompt), ShadowToast.getTextOfLatestToast());
        // The editor stays open so the user can still fill in the post.
        assertTrue(!editor.isFinishing());
    }
}
