/*
 * Walks from the frame to a member's full-size avatar. AccountJobsTest.start() gives the frame,
 * and the profile action opens ProfileEditActivity. Clicking the avatar starts
 * ShowUserPhotoActivity with a 640x640 image URL. The test waits until the served picture, not the
 * loading image, is on the view, and a tap then finishes the screen. next() polls the
 * application's started intents until one for the wanted class appears.
 */
package com.mivaro.mobile.ebuy.cloud.ui.photo;

import static com.mivaro.mobile.ebuy.cloud.AccountJobsTest.open;
import static com.mivaro.mobile.ebuy.cloud.AccountJobsTest.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import com.actionbarsherlock.internal.view.menu.MenuBuilder;
import com.mivaro.mobile.ebuy.cloud.AccountJobsTest;
import com.mivaro.mobile.ebuy.cloud.AccountTokenShadow;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.ui.frame.FrameActivity;
import com.mivaro.mobile.ebuy.cloud.ui.me.ProfileEditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AccountTokenShadow.class)
public class UserPhotoTest {

    /**
     * Each poll consumes one started intent, so intents for other classes are dropped on the way.
     * The one-element array lets the lambda hand back the match, since a lambda cannot assign a
     * local.
     */
    private static Intent next(Class<?> type) throws Exception {
        Intent[] next = new Intent[1];
        runUntil(() -> {
            next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next[0] != null && next[0].getComponent().getClassName().equals(type.getName());
        });
        return next[0];
    }

    /** The member's avatar on the profile opens full size, loaded from the picture server; a tap closes it. */
    @Test
    public void profileAvatarOpensFullSize() throws Exception {
        FrameActivity frame = AccountJobsTest.start();
        // A menu item carrying only the profile id is passed straight to onOptionsItemSelected,
        // without inflating the frame's menu.
        frame.onOptionsItemSelected(new MenuBuilder(frame).add(0, R.id.action_profile, 0, ""));
        ProfileEditActivity profile = open(ProfileEditActivity.class, next(ProfileEditActivity.class));
        profile.findViewById(R.id.avatar_image).performClick();
        Intent show = next(ShowUserPhotoActivity.class);
        // The URL is passed as the message, so a failure shows which URL was requested.
        assertTrue(show.getStringExtra("mBigImageUrl"), show.getStringExtra("mBigImageUrl").contains("640x640"));
        final ShowUserPhotoActivity photo = open(ShowUserPhotoActivity.class, show);
        final ImageView view = (ImageView) photo.findViewById(R.id.user_photo_view);
        // the served picture (8 x 8), not the loading image
        runUntil(() -> view.getDrawable() instanceof android.graphics.drawable.BitmapDrawable
                && view.getDrawable().getIntrinsicWidth() == 8);
        assertEquals(0, photo.loadCount);
        // A tap at (1, 1) on the photo finishes the screen.
        photo.onTap(view, 1, 1);
        assertTrue(photo.isFinishing());
    }
}
