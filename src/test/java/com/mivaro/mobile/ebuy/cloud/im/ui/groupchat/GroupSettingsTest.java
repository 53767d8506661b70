/*
 * Checks the server-kept setting that saves a group to the contacts. After saving, the group shows
 * in the contacts tab's group list. When the device's group table is wiped, the group comes back
 * from the server's saved rooms. The test makes a group with GroupsTest.makeGroup and toggles the
 * setting on the group menu. It then waits for the menu's setting dialog to close. groupList
 * reopens the contacts tab to read the list, and rows counts its real entries.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.groupchat;

import static com.mivaro.mobile.ebuy.cloud.im.ImScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.mivaro.mobile.ebuy.cloud.ChatHost;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.client.etop.XmppManager;
import com.mivaro.mobile.ebuy.cloud.db.EntryDbHelper;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.GroupChatDao;
import com.mivaro.mobile.ebuy.cloud.ui.frame.FrameActivity;
import com.mivaro.mobile.ebuy.cloud.widget.im.GroupChatCheckView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A group's settings on the IM server (the app's own setting IQs, kept by stubs/prosody/mod_ebuy.lua):
 * a group saved to the contacts shows in the contacts tab's group list, and comes back from the
 * server's saved rooms where the device keeps no group.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupSettingsTest {

    /**
     * Pauses and resumes the frame through its own Instrumentation, read by reflection, so that
     * the contacts tab reloads as it does when the user returns.
     */
    static GroupChatListActvitiy groupList(FrameActivity frame) throws Exception {
        android.app.Instrumentation system = org.robolectric.util.ReflectionHelpers.getField(frame, "mInstrumentation");
        system.callActivityOnPause(frame); // the user comes back to the contacts
        system.callActivityOnResume(frame);
        idle(); // the contacts are drawn before a user taps their 群聊 row
        frame.findViewById(R.id.friend_group_chat_layout).performClick();
        GroupChatListActvitiy groups = next(frame, GroupChatListActvitiy.class);
        idle();
        return groups;
    }

    static int rows(GroupChatListActvitiy groups) {
        ListView list = (ListView) groups.findViewById(R.id.listView);
        // Subtracts the header and footer views, so only group rows are counted. It returns 0 when
        // the list has no adapter yet.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void aGroupSavedToTheContactsShowsInTheGroupListAndComesBackFromTheServer() throws Exception {
        GroupsTest.befriend(ChatHost.FRIEND, ChatHost.FRIEND2);
        FrameActivity frame = ChatHost.launch();
        GroupMenuActivity menu = GroupsTest.makeGroup(frame);
        // with no group saved the contacts show no 群聊 row; the group list itself holds none
        GroupChatListActvitiy none = org.robolectric.Robolectric.buildActivity(GroupChatListActvitiy.class,
                new android.content.Intent(frame, GroupChatListActvitiy.class).putExtra("group_list", 1)).setup().get();
        idle();
        assertEquals(0, rows(none));

        GroupChatCheckView save = (GroupChatCheckView) menu.findViewById(R.id.save_to_contacts_check_view);
        assertFalse(save.checkBox.isChecked());
        save.checkBox.performClick();
        // The dialog exists once the request is sent and stops showing once the server answers, so
        // this waits for the round trip.
        ChatHost.waitFor("the server keeps the setting", () -> menu.settingDialog != null && !menu.settingDialog.isShowing());
        GroupChatListActvitiy groups = groupList(frame);
        assertEquals(1, rows(groups));
        // named by its members (in the order the device has them: made, or as the server lists them)
        assertTrue(texts(groups).toString(), texts(groups).stream().anyMatch(name -> name.matches("(Xiaoming|Lili|Shopper)(,(Xiaoming|Lili|Shopper)){2}")
                && name.contains("Xiaoming") && name.contains("Lili") && name.contains("Shopper")));
        // Closes the list, so the later groupList call opens a fresh one.
        groups.finish();

        // another device of the user keeps no group; the start asks the IM server for the saved rooms
        EntryDbHelper.getInstance().getSQLiteDatabase().delete("GroupChat", null, null);
        XmppManager.getInstance().querySavedLocalRooms();
        // The query answers asynchronously, so the test waits until the group's session id is
        // found again in the local table.
        ChatHost.waitFor("the saved room is back", () -> GroupChatDao.getInstance().findGroupChat(menu.session.getSessionId()) != null);
        assertEquals(1, rows(groupList(frame)));
    }
}
