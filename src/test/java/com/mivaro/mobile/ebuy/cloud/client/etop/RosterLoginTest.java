package com.mivaro.mobile.ebuy.cloud.client.etop;

import static com.mivaro.mobile.ebuy.cloud.im.ImScreens.texts;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.ChatHost;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.ui.frame.FrameActivity;

import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketIDFilter;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * Each login loads the roster as added entries: a friend is taken in (saved, greeted) once, not again
 * at a later login, and a new friend's acceptance once. A class of its own: the app's database
 * outlives a test in the class's JVM, as on a device.
 */
@RunWith(RobolectricTestRunner.class)
public class RosterLoginTest {

    @After
    public void appGoes() {
        ChatHost.stop();
    }

    @Test
    public void aFriendIsTakenInOnceAndNotAgainAtTheNextLogin() throws Exception {
        ChatHost.befriend(ChatHost.FRIEND);
        ChatHost.unfriend(ChatHost.FRIEND2);
        // the user has asked the second member, whose acceptance comes later
        XMPPTCPConnection user = ChatHost.login(ChatHost.USER, "setup");
        Presence ask = new Presence(Presence.Type.subscribe);
        ask.setTo(ChatHost.FRIEND2 + "@" + ChatHost.DOMAIN);
        PacketCollector received = user.createPacketCollector(new PacketIDFilter(ask.getPacketID()));
        user.sendPacket(ask);
        received.nextResultOrThrow();
        user.disconnect();

        // a fresh device's first login takes the friend in: the app's greeting in its session
        FrameActivity frame = ChatHost.launch();
        String greeting = frame.getString(R.string.new_msg_default_content);
        ListView sessions = (ListView) frame.findViewById(R.id.listview);
        ChatHost.waitFor("the friend's greeting", () -> unread(sessions, "Xiaoming", greeting).equals("1"));

        // a second login: the connection drops and the service logs in again, its roster loaded
        XMPPConnection first = ChatHost.service.mXmppConnection;
        first.disconnect();
        ChatHost.waitFor("the second login's roster", () -> ChatHost.service.mXmppConnection != first
                && ChatHost.service.isAuthenticated()
                && ChatHost.service.mXmppConnection.getRoster().getEntry(ChatHost.FRIEND + "@" + ChatHost.DOMAIN) != null);

        // the second member accepts: taken in once; the friend is not taken in again
        XMPPTCPConnection member = ChatHost.login(ChatHost.FRIEND2, "phone");
        try {
            Presence accept = new Presence(Presence.Type.subscribed);
            accept.setTo(ChatHost.USER + "@" + ChatHost.DOMAIN);
            member.sendPacket(accept);
            ChatHost.waitFor("the new friend's greeting", () -> unread(sessions, "Lili", greeting).equals("1"));
            assertEquals("1", unread(sessions, "Xiaoming", greeting));
        } finally {
            member.disconnect();
        }
    }

    /** The unread count of the session row that shows these texts ("" while none does). */
    private static String unread(ListView sessions, String... shown) {
        for (int i = 0; sessions.getAdapter() != null && i < sessions.getAdapter().getCount(); i++) {
            View row = sessions.getAdapter().getView(i, null, sessions);
            if (texts(row).containsAll(Arrays.asList(shown))) {
                return ((TextView) row.findViewById(R.id.tv_count)).getText().toString();
            }
        }
        return "";
    }
}
