package com.mivaro.mobile.ebuy.cloud.client.etop;

import static com.mivaro.mobile.ebuy.cloud.im.ImScreens.next;
import static com.mivaro.mobile.ebuy.cloud.im.ImScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.AccountTokenShadow;
import com.mivaro.mobile.ebuy.cloud.AuthedActivity;
import com.mivaro.mobile.ebuy.cloud.ChatHost;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.ui.frame.FrameActivity;
import com.mivaro.mobile.ebuy.cloud.ui.me.WeiBoCarteActivity;

import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketIDFilter;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.RosterPacket;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/**
 * A login loads the roster as added entries, which is no friend accepting: no login (a new start, a
 * reconnect) takes in (saves, greets) a friend of the roster; a friend who accepts is taken in once, and
 * again after being deleted and asked again. A class of its own: the app's database outlives a test in the
 * class's JVM, as on a device.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AccountTokenShadow.class)
public class RosterLoginTest {

    @After
    public void appGoes() {
        ChatHost.stop();
    }

    @Test
    public void noLoginTakesInAFriendOfTheRosterAndAnAcceptanceIsTakenInOnce() throws Exception {
        // One member is already a friend in the roster; the other is removed and then asked, so at
        // launch only the second has a pending request.
        ChatHost.befriend(ChatHost.FRIEND);
        ChatHost.unfriend(ChatHost.FRIEND2);
        ask(ChatHost.FRIEND2);

        FrameActivity frame = ChatHost.launch();
        String greeting = frame.getString(R.string.new_msg_default_content);
        ListView sessions = (ListView) frame.findViewById(R.id.listview);
        // Whatever the second member's row shows after launch, possibly empty, is the base for the
        // single increment expected later.
        String before = unread(sessions, "Lili", greeting);

        // a second login: the connection drops and the service logs in again, its roster loaded
        XMPPConnection first = ChatHost.service.mXmppConnection;
        // Dropping the connection makes the service open a new one; the wait checks for a new
        // connection object, its login, and a roster that has loaded the existing friend.
        first.disconnect();
        ChatHost.waitFor("the second login's roster", () -> ChatHost.service.mXmppConnection != first
                && ChatHost.service.isAuthenticated()
                && ChatHost.service.mXmppConnection.getRoster().getEntry(ChatHost.FRIEND + "@" + ChatHost.DOMAIN) != null);

        // the second member accepts: taken in once (its greeting, unread one more); the roster's friend never
        accept(ChatHost.FRIEND2);
        // An empty unread string means no row yet, so one greeting makes it 1; otherwise the count
        // rises by one, so 2 becomes 3.
        String once = String.valueOf(before.isEmpty() ? 1 : Integer.parseInt(before) + 1);
        ChatHost.waitFor("the new friend's greeting", () -> unread(sessions, "Lili", greeting).equals(once));
        // The friend loaded from the roster has no greeting row at all, hence the empty string.
        assertEquals("", unread(sessions, "Xiaoming", greeting));
    }

    @Test
    public void aFriendDeletedOnTheCardAndAcceptingAgainIsTakenInAgain() throws Exception {
        ChatHost.befriend(ChatHost.FRIEND2);
        FrameActivity frame = ChatHost.launch();
        ChatHost.waitFor("the friend in the contacts", () -> contacts(frame).contains("Lili"));
        // The count before deleting, compared after the deletion and again after the new
        // acceptance.
        int before = count(frame);

        // 删除好友 on the friend's card: out of the contacts and of both rosters
        AuthedActivity.openUserProfile(ChatHost.FRIEND2, "0", frame);
        // Takes the card activity that the profile call started from the frame.
        WeiBoCarteActivity card = next(frame, WeiBoCarteActivity.class);
        ChatHost.waitFor("the card of a friend", () -> card.findViewById(R.id.carte_friend_layout).getVisibility() == View.VISIBLE);
        card.findViewById(R.id.carte_delete_friend).performClick();
        ChatHost.waitFor("the friend leaves the contacts", () -> !contacts(frame).contains("Lili"));
        assertEquals(before - 1, count(frame));
        // Separate clients of both accounts read the server's rosters, showing the deletion
        // removed the entry on each side.
        XMPPTCPConnection user = ChatHost.login(ChatHost.USER, "setup");
        XMPPTCPConnection member = ChatHost.login(ChatHost.FRIEND2, "phone");
        try {
            assertNull(user.getRoster().getEntry(ChatHost.FRIEND2 + "@" + ChatHost.DOMAIN));
            assertNull(member.getRoster().getEntry(ChatHost.USER + "@" + ChatHost.DOMAIN));
        } finally {
            user.disconnect();
            member.disconnect();
        }

        // asked again, the member accepts: taken in again, greeted in a new session
        ask(ChatHost.FRIEND2);
        accept(ChatHost.FRIEND2);
        ListView sessions = (ListView) frame.findViewById(R.id.listview);
        String greeting = frame.getString(R.string.new_msg_default_content);
        ChatHost.waitFor("the friend back in the contacts, greeted", () -> contacts(frame).contains("Lili")
                && unread(sessions, "Lili", greeting).equals("1"));
        assertEquals(before, count(frame));
    }

    /** The user asks the member from another of the user's clients. */
    private static void ask(String member) throws Exception {
        XMPPTCPConnection user = ChatHost.login(ChatHost.USER, "setup");
        try {
            Presence ask = new Presence(Presence.Type.subscribe);
            ask.setTo(member + "@" + ChatHost.DOMAIN);
            // The collector is made before sending so a reply with the packet's id cannot be
            // missed; nextResultOrThrow waits for the server's reply or throws.
            PacketCollector received = user.createPacketCollector(new PacketIDFilter(ask.getPacketID()));
            user.sendPacket(ask);
            received.nextResultOrThrow();
        } finally {
            user.disconnect();
        }
    }

    /** The member accepts the user's request on its own client. */
    private static void accept(String member) throws Exception {
        XMPPTCPConnection client = ChatHost.login(member, "phone");
        try {
            Presence accept = new Presence(Presence.Type.subscribed);
            accept.setTo(ChatHost.USER + "@" + ChatHost.DOMAIN);
            client.sendPacket(accept);
            // Sending does not wait, so the test polls until the member's own roster shows the
            // user with a two-way subscription before disconnecting.
            ChatHost.waitFor("the member's client has the user as a friend", () -> client.getRoster().getEntry(ChatHost.USER + "@" + ChatHost.DOMAIN) != null
                    && client.getRoster().getEntry(ChatHost.USER + "@" + ChatHost.DOMAIN).getType() == RosterPacket.ItemType.both);
        } finally {
            client.disconnect();
        }
    }

    /** The contacts tab's count. */
    private static int count(FrameActivity frame) {
        // The tab shows the number followed by a fixed suffix; stripping it leaves digits for
        // parseInt, which throws if anything else is left.
        return Integer.parseInt(((TextView) frame.findViewById(R.id.friend_count)).getText().toString().replace("位联系人", ""));
    }

    /** The texts of the contacts tab's list. */
    private static List<String> contacts(FrameActivity frame) {
        return texts(frame.findViewById(R.id.friend_list_listview));
    }

    /** The unread count of the session row that shows these texts ("" while none does). */
    private static String unread(ListView sessions, String... shown) {
        // Rows are built straight from the adapter, so rows scrolled off screen count too; a
        // missing adapter reads as no row.
        for (int i = 0; sessions.getAdapter() != null && i < sessions.getAdapter().getCount(); i++) {
            View row = sessions.getAdapter().getView(i, null, sessions);
            if (texts(row).containsAll(Arrays.asList(shown))) {
                return ((TextView) row.findViewById(R.id.tv_count)).getText().toString();
            }
        }
        return "";
    }
}
