/*
 * A Robolectric test that checks that each friend's session row carries the friend's contact name.
 * It befriends two friends, launches the frame and logs both in. It waits until the window's text
 * shows the second friend's name, so the contacts are loaded. Then three messages are sent,
 * alternating senders. After each one, the test captures the matching session row the first time
 * it appears and checks that the row names the sender.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.chat;

import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.mivaro.mobile.ebuy.cloud.ChatHost;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.im.ui.groupchat.GroupsTest;
import com.mivaro.mobile.ebuy.cloud.ui.frame.FrameActivity;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A friend's session row is named as the friend is in the contacts, from the first message on. */
@RunWith(RobolectricTestRunner.class)
public class SessionNameTest {

    /**
     * send builds a chat message addressed to the user, with its body Base64-encoded from UTF-8
     * text, the same encoding the app decodes.
     */
    static void send(XMPPTCPConnection from, String text) throws Exception {
        Message message = new Message(ChatHost.USER + "@" + ChatHost.DOMAIN, Message.Type.chat);
        message.setBody(java.util.Base64.getEncoder().encodeToString(text.getBytes("UTF-8")));
        from.sendPacket(message);
    }

    /**
     * row returns the whole text of the first row containing text, or "" when there is none, so an
     * empty result means the row has not shown yet.
     */
    static String row(ListView sessions, String text) {
        int row = ReceiveTest.rowWith(sessions, text);
        return row < 0 ? "" : ReceiveTest.texts(sessions.getAdapter().getView(row, null, sessions));
    }

    @Test
    public void eachFriendsSessionShowsTheFriendsName() throws Exception {
        GroupsTest.befriend(ChatHost.FRIEND, ChatHost.FRIEND2);
        FrameActivity frame = ChatHost.launch();
        XMPPTCPConnection xiaoming = ChatHost.login(ChatHost.FRIEND, "phone");
        XMPPTCPConnection lili = ChatHost.login(ChatHost.FRIEND2, "phone");
        try {
            ListView sessions = (ListView) frame.findViewById(R.id.listview);
            // The text is searched across the whole window, so the name can be found on the
            // contacts tab before any session exists.
            ChatHost.waitFor("the friends are in the contacts", () -> ReceiveTest.texts(frame.getWindow().getDecorView()).contains("Lili"));
            // each row is checked as it first shows (the list reloads from the store after)
            String[] shown = {""};
            send(lili, "Hello");
            // The row's text is captured inside the poll, at its first appearance, before a reload
            // can change it.
            ChatHost.waitFor("Lili's session shows", () -> !(shown[0] = row(sessions, "Hello")).isEmpty());
            assertTrue(shown[0], shown[0].contains("Lili"));
            send(xiaoming, "Shoes are half price");
            ChatHost.waitFor("Xiaoming's session shows", () -> !(shown[0] = row(sessions, "Shoes are half price")).isEmpty());
            assertTrue(shown[0], shown[0].contains("Xiaoming"));
            // A third message, from the first sender again, checks that an existing session keeps
            // the friend's name on a later message.
            send(lili, "See you");
            ChatHost.waitFor("Lili's next message shows", () -> !(shown[0] = row(sessions, "See you")).isEmpty());
            assertTrue(shown[0], shown[0].contains("Lili"));
        } finally {
            xiaoming.disconnect();
            lili.disconnect();
        }
    }
}
