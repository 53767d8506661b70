/*
 * Shared helpers for group tests, plus one test of group creation and membership. befriend sets up
 * the server subscriptions, and pick taps a contact in the multi-select picker. started drains the
 * screens an activity has started. makeGroup chains these steps from the main frame to a new
 * group's menu, and GroupRenameLeaveTest and GroupSettingsTest reuse it. The test checks that a
 * chosen contact is invited to a room on the conference service and that the menu lists all three
 * members.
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

import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Groups: made from chosen contacts on the IM server, their members, names and settings. */
@RunWith(RobolectricTestRunner.class)
public class GroupsTest {

    /** The user and the friends subscribe to each other on the IM server, as an accepted request leaves them. */
    public static void befriend(String... friends) throws Exception {
        ChatHost.befriend(friends);
    }

    /** Taps the contact's row in the picker. */
    static void pick(SelectMultiContactsActivity select, String name) {
        // Rows are rendered straight from the adapter, so a contact is found even if it is
        // scrolled off screen.
        ListView list = (ListView) select.findViewById(R.id.list_contacts);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            android.view.View row = adapter.getView(i, null, list);
            if (texts(row).contains(name)) {
                // Clicks the first row whose texts contain the name, and passes the adapter's own
                // item id.
                list.performItemClick(row, i, adapter.getItemId(i));
                return;
            }
        }
        // The error lists every text in the picker, so a missing or misspelled name is easy to
        // see.
        throw new AssertionError(name + " is not in the picker: " + texts(list));
    }

    /** The last screen of that kind started since (others the app started on the way are passed over). */
    public static Intent started(android.app.Activity from, Class<?> type) {
        Intent found = null;
        // Every started intent is taken off the queue, even one of another type. A second call
        // returns null unless new screens have started since.
        for (Intent next; (next = shadowOf(from).getNextStartedActivity()) != null; ) {
            // When several screens of the type were started, a later match replaces an earlier
            // one, so the most recent wins.
            if (type.getName().equals(next.getComponent().getClassName())) {
                found = next;
            }
        }
        return found;
    }

    /** From the main frame: the group menu of a group made with Xiaoming and Lili. */
    static GroupMenuActivity makeGroup(FrameActivity frame) throws Exception {
        shadowOf(frame).clickMenuItem(R.id.im_msg_menu_item_create_group);
        SelectMultiContactsActivity select = next(frame, SelectMultiContactsActivity.class);
        ListView list = (ListView) select.findViewById(R.id.list_contacts);
        // Waits for at least two contacts beyond any header rows, so both picks below can find
        // their rows.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 2 + list.getHeaderViewsCount());
        pick(select, "Xiaoming");
        pick(select, "Lili");
        select.findViewById(R.id.confirmLayout).performClick();

        // The one-element array lets the lambda store the intent it found, because a lambda can
        // only capture effectively final locals.
        Intent[] open = {null};
        // Creating the group talks to the server, so the chat's start arrives later and other
        // screens may be started on the way.
        ChatHost.waitFor("the group's chat opens", () -> (open[0] = started(select, ChatActivity.class)) != null);
        // Robolectric records started activities but does not run them, so the chat is built from
        // the captured intent.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, open[0]).setup().get();
        idle();
        // the title's box opens the group's menu
        chat.findViewById(R.id.header_box).performClick();
        GroupMenuActivity menu = next(chat, GroupMenuActivity.class);
        idle();
        return menu;
    }

    @Test
    public void aGroupMadeFromTwoContactsInvitesThemAndShowsItsMembers() throws Exception {
        befriend(ChatHost.FRIEND, ChatHost.FRIEND2);
        FrameActivity frame = ChatHost.launch();
        XMPPTCPConnection friend = ChatHost.login(ChatHost.FRIEND, "phone");
        List<String> invitedTo = new CopyOnWriteArrayList<>();
        MultiUserChat.addInvitationListener(friend, (conn, room, inviter, reason, password, message) -> invitedTo.add(room));
        try {
            GroupMenuActivity menu = makeGroup(frame);
            ChatHost.waitFor("the friend is invited", () -> !invitedTo.isEmpty());
            // The room is created on the conference service of the same server domain.
            assertTrue(invitedTo.get(0).endsWith("@conference." + ChatHost.DOMAIN));
            // the member grid: the user and the two chosen contacts
            assertEquals(java.util.Arrays.asList("Shopper", "Xiaoming", "Lili"), texts(menu).subList(0, 3));
        } finally {
            friend.disconnect();
        }
    }
}
