/*
 * Renames a group and then leaves it. A real friend connection watches both changes from the
 * server side. It befriends first, then launches the app, then logs the friend in and listens for
 * invitations. GroupsTest.makeGroup creates the group and returns its menu. Once invited, the
 * friend joins the room and sees the room subject change. When the user leaves, the friend sees
 * the user's occupant entry disappear.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.groupchat;

import static com.mivaro.mobile.ebuy.cloud.im.ImScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.mivaro.mobile.ebuy.cloud.ChatHost;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.im.ui.chat.ChatActivity;
import com.mivaro.mobile.ebuy.cloud.im.ui.contact.SelectMultiContactsActivity;
import com.mivaro.mobile.ebuy.cloud.ui.frame.FrameActivity;

import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.packet.RosterPacket;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A group's name changed for its members, and the group left (a JVM of its own: the app's friend sync runs once a start). */
@RunWith(RobolectricTestRunner.class)
public class GroupRenameLeaveTest {

    @Test
    public void aGroupIsRenamedForItsMembersAndLeft() throws Exception {
        // Befriends before launch, so the app's friend sync sees both friends at start.
        GroupsTest.befriend(ChatHost.FRIEND, ChatHost.FRIEND2);
        FrameActivity frame = ChatHost.launch();
        XMPPTCPConnection friend = ChatHost.login(ChatHost.FRIEND, "phone");
        // The invitation callback runs on the connection's own thread while the test thread reads
        // the list, so a thread-safe list is used.
        List<String> invitedTo = new CopyOnWriteArrayList<>();
        MultiUserChat.addInvitationListener(friend, (conn, room, inviter, reason, password, message) -> invitedTo.add(room));
        try {
            GroupMenuActivity menu = GroupsTest.makeGroup(frame);
            ChatHost.waitFor("the friend is invited", () -> !invitedTo.isEmpty());
            MultiUserChat room = new MultiUserChat(friend, invitedTo.get(0));
            // The friend's nickname in the room is its account name.
            room.join(ChatHost.FRIEND);

            menu.findViewById(R.id.group_chat_name_view).performClick();
            GroupModifyNameActivity rename = next(menu, GroupModifyNameActivity.class);
            android.widget.EditText name = (android.widget.EditText) rename.findViewById(R.id.groupNameInputTxt);
            // A name with a space is refused. The toast appears and the rename screen stays open.
            name.setText("a b");
            rename.getSupportActionBar().getCustomView().performClick();
            assertEquals(rename.getString(R.string.ui_msg_creat_group_chat_name_error), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            name.setText("Weekend");
            // A valid name is saved, and the screen finishes once the save succeeds.
            rename.getSupportActionBar().getCustomView().performClick();
            ChatHost.waitFor("the new name is saved", rename::isFinishing);
            // The app stores the name as Base64 in the room subject, so the friend decodes the
            // subject before comparing. Until the change arrives, the subject is null or still the
            // old value.
            ChatHost.waitFor("the friend sees the new name", () -> room.getSubject() != null
                    && "Weekend".equals(new String(java.util.Base64.getDecoder().decode(room.getSubject()))));

            menu.findViewById(R.id.exit_btn).performClick();
            // leaving: the room no longer holds the user, and the menu closes
            ChatHost.waitFor("the user leaves", () -> !room.getOccupants().contains(room.getRoom() + "/" + ChatHost.USER));
            ChatHost.waitFor("the menu closes", menu::isFinishing);
        } finally {
            friend.disconnect();
        }
    }
}
