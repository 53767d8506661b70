/*
 * Checks the friend sync on a device's first launch: with Xiaoming befriended and Lili unfriended
 * on the server, the contacts tab lists Xiaoming, counts one contact and does not list Lili.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.contact;

import static com.mivaro.mobile.ebuy.cloud.im.ImScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.ChatHost;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.ui.frame.FrameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A device's first friend sync (a class of its own: the app's database lives through a class's JVM). */
@RunWith(RobolectricTestRunner.class)
public class FriendSyncTest {

    /** The start's friend sync: the contacts are the roster's one friend, with its profile. */
    @Test
    public void withOneFriendTheContactsShowThatFriend() throws Exception {
        ChatHost.befriend(ChatHost.FRIEND);
        ChatHost.unfriend(ChatHost.FRIEND2);
        FrameActivity frame = ChatHost.launch();
        // The list fills only after the sync completes, so it is awaited before the count is read.
        ChatHost.waitFor("the friend shows in the contacts", () -> texts(frame.findViewById(R.id.friend_list_listview)).contains("Xiaoming"));
        assertEquals("1位联系人", ((TextView) frame.findViewById(R.id.friend_count)).getText().toString());
        assertFalse(texts(frame.findViewById(R.id.friend_list_listview)).contains("Lili"));
    }
}
