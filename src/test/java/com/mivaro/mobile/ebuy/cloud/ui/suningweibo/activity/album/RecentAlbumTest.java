/*
 * Runs the profile avatar's pick from the album end to end under Robolectric. Two pictures are
 * listed in two albums, and the main frame opens the profile editor. The avatar popup's gallery
 * button starts AblumRecentActivity for a result. The test narrows the grid to the Screenshots
 * album, taps its only picture and hands the returned intent back to the profile, which must start
 * the crop with that file's path.
 */
package com.mivaro.mobile.ebuy.cloud.ui.suningweibo.activity.album;

import static com.mivaro.mobile.ebuy.cloud.AccountJobsTest.open;
import static com.mivaro.mobile.ebuy.cloud.AccountJobsTest.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.internal.view.menu.MenuBuilder;
import com.mivaro.mobile.ebuy.cloud.AccountJobsTest;
import com.mivaro.mobile.ebuy.cloud.AccountTokenShadow;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.model.suningweibo.ImageInfo;
import com.mivaro.mobile.ebuy.cloud.ui.frame.FrameActivity;
import com.mivaro.mobile.ebuy.cloud.ui.me.ProfileEditActivity;
import com.mivaro.mobile.ebuy.cloud.weibo.MediaStoreStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AccountTokenShadow.class)
public class RecentAlbumTest {

    /** The profile's avatar, "from the album": the device's pictures are listed and the one tapped goes back. */
    @Test
    public void profileAvatarPicksAPictureFromTheRecentAlbum() throws Exception {
        // install() empties the static picture lists and registers the provider, so it must come
        // before addPicture, or rows from an earlier test would still be listed.
        MediaStoreStandIn.install();
        MediaStoreStandIn.addPicture("Camera", "shop.png");
        // Only this second file is kept, because it is the one Screenshots narrows to and the path
        // expected back in both the result and the crop intent.
        File picked = MediaStoreStandIn.addPicture("Screenshots", "receipt.png");
        FrameActivity frame = AccountJobsTest.start();
        // The MenuBuilder item exists only to carry the id R.id.action_profile into
        // onOptionsItemSelected, which is handled as if the action bar entry had been tapped.
        frame.onOptionsItemSelected(new MenuBuilder(frame).add(0, R.id.action_profile, 0, ""));
        // A one-element array lets the lambda below store the intent it finds, since a lambda may
        // only capture effectively final locals.
        Intent[] next = new Intent[1];
        // Each round takes the next started intent and discards any that do not target
        // ProfileEditActivity, so screens the frame starts on the way are skipped.
        runUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && next[0].getComponent().getClassName().equals(ProfileEditActivity.class.getName()));
        ProfileEditActivity profile = open(ProfileEditActivity.class, next[0]);
        profile.findViewById(R.id.avatar_layout).performClick();
        // Idling the main looper lets the popup that the click posts be shown before
        // getLatestPopupWindow reads it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.gallery_button).performClick();
        // The gallery button starts the album for a result, so its intent is taken from the
        // profile's result queue, not the plain start queue.
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(AblumRecentActivity.class.getName(), pick.intent.getComponent().getClassName());

        final AblumRecentActivity album = open(AblumRecentActivity.class, pick.intent);
        final GridView grid = (GridView) album.findViewById(R.id.photo_grid);
        // The grid gets its adapter only once the pictures are loaded; both added pictures then
        // give a count of 2.
        runUntil(() -> grid.getAdapter() != null);
        assertEquals(2, grid.getAdapter().getCount());
        // the bottom bar lists the albums; the one chosen fills the grid and names the bar
        album.findViewById(R.id.ablum_bottom_bar).performClick();
        ListView albums = (ListView) album.popupWindow.getContentView().findViewById(R.id.albumlist);
        // The Screenshots entry is searched by its displayName in imageList rather than assumed at
        // a fixed position; it stays -1 only if no such album is listed.
        int screenshots = -1;
        for (int i = 0; i < album.imageList.size(); i++) {
            if ("Screenshots".equals(album.imageList.get(i).displayName)) {
                screenshots = i;
            }
        }
        // The click passes the same index as both position and id, as the list would for a plain
        // adapter.
        albums.performItemClick(albums.getAdapter().getView(screenshots, null, albums), screenshots, screenshots);
        assertEquals("Screenshots", ((TextView) album.findViewById(R.id.photo_weibo_ablum_title)).getText().toString());
        assertEquals(1, grid.getAdapter().getCount());
        int row = 0;
        // After narrowing, row 0 is the only picture left, so it must be receipt.png.
        grid.performItemClick(grid.getAdapter().getView(row, null, grid), row, row);
        assertEquals(Activity.RESULT_OK, shadowOf(album).getResultCode());
        assertTrue(album.isFinishing());
        ArrayList<ImageInfo.SingleImageInfo> result = shadowOf(album).getResultIntent()
                .getParcelableArrayListExtra("CheckedItems");
        // The CheckedItems extra holds SingleImageInfo entries, and the first entry's ablum field
        // carries the absolute file path.
        assertEquals(picked.getAbsolutePath(), result.get(0).ablum);
        // the profile crops the picture picked
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(album).getResultIntent());
        Intent crop = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(picked.getAbsolutePath(), crop.getStringExtra("ImageUri"));
    }
}
