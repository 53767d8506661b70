package com.mivaro.mobile.ebuy.cloud.im.ui.contact;

import static com.mivaro.mobile.ebuy.cloud.im.ImScreens.*;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.mivaro.mobile.ebuy.cloud.ChatHost;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.im.ui.groupchat.GroupsTest;
import com.mivaro.mobile.ebuy.cloud.ui.frame.FrameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The contacts tab's clerks: the user's clerks, and clerks near the device to add. */
@RunWith(RobolectricTestRunner.class)
public class ClerksTest {

    @Test
    public void theClerksShowAndNearbyClerksAreOffered() throws Exception {
        GroupsTest.befriend(ChatHost.FRIEND);
        FrameActivity frame = ChatHost.launch();
        ChatHost.waitFor("the friend shows in the contacts", () -> texts(frame).contains("Xiaoming"));
        frame.findViewById(R.id.friend_clerks_layout).performClick();
        ClerksAcitivity clerks = next(frame, ClerksAcitivity.class);
        idle();
        assertTrue(texts(clerks).contains("Xiaoming"));
        shadowOf(clerks).clickMenuItem(R.id.action_dianyuan_add_dianyuan);
        ClerkAddActivity add = org.robolectric.Robolectric.buildActivity(ClerkAddActivity.class,
                GroupsTest.started(clerks, ClerkAddActivity.class)).setup().get();
        // located by the device's location service (bound by the launcher's host), the clerks near it (the member server's nearby search)
        ChatHost.waitFor("nearby clerks show", () -> texts(add).contains("Clerk Wang"));
        assertTrue(texts(add).contains("400米以内"));
    }
}
