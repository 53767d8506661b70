/*
 * Runs a group chat through a multi-user room. The friend's Smack connection joins a new room,
 * which creates it, and configures it. The test then builds the app's ChatActivity with a group
 * session and member list as extras, sends text from the app and waits for it in the room. Last,
 * it posts a reply in the room and waits for the app's list to show it. Bodies travel both ways as
 * Base64 of UTF-8 text.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.chat;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;

import com.mivaro.mobile.ebuy.cloud.ChatHost;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.client.etop.ex.DataExtension;
import com.mivaro.mobile.ebuy.cloud.im.chat.FriendManager;
import com.mivaro.mobile.ebuy.cloud.im.model.Sessions;
import com.mivaro.mobile.ebuy.cloud.model.Friends;
import com.mivaro.mobile.ebuy.cloud.ui.frame.FrameActivity;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.xdata.Form;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 4: group chat (MUC): the app and a friend in one room send and receive. */
@RunWith(RobolectricTestRunner.class)
public class GroupChatTest {

    @Test
    public void textsGoBothWaysInARoom() throws Exception {
        FrameActivity frame = ChatHost.launch();
        XMPPTCPConnection friend = ChatHost.login(ChatHost.FRIEND, "phone");
        // The current millisecond count in the name gives every run a room that does not exist
        // yet, named "g", the count, then "@conference." and the domain.
        String room = "g" + System.currentTimeMillis() + "@conference." + ChatHost.DOMAIN;
        MultiUserChat muc = new MultiUserChat(friend, room);
        try {
            // entering a room that does not exist makes it (prosody tells it by more than one status,
            // which Smack 4.0.7's create() does not read); the configuration opens it
            muc.join(ChatHost.FRIEND);
            // the app's rooms show the members' JIDs to everyone
            Form config = muc.getConfigurationForm().createAnswerForm();
            config.setAnswer("muc#roomconfig_whois", java.util.Collections.singletonList("anyone"));
            muc.sendConfigurationForm(config);

            // the group's chat screen, opened as the group list opens it
            Sessions session = new Sessions();
            session.setSessionId(room);
            // Session type 2 with the room JID as its id, under the key SESSION, is how this test
            // marks the screen as a group chat.
            session.setSessionType(2);
            Bundle bundle = new Bundle();
            bundle.putSerializable("SESSION", session);
            // The members are the app's own account and the friend, both looked up through
            // FriendManager under the key MEMBERS.
            bundle.putSerializable("MEMBERS", new Friends[] {
                    FriendManager.getInstance().getFriend(UserSessionManager.getInstance().getAccountId()),
                    FriendManager.getInstance().getFriend(ChatHost.FRIEND) });
            Intent open = new Intent(frame, ChatActivity.class).putExtras(bundle);
            ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, open).setup().get();

            ((EditText) chat.findViewById(R.id.aio_input_edit)).setText("Hello, group");
            chat.findViewById(R.id.send_msg_jiahao).performClick();
            Message got = null;
            // Polls the room in 500 ms waits for up to 10 s and skips messages without a body. got
            // stays null if none arrives in time.
            long end = System.currentTimeMillis() + 10000;
            while (got == null && System.currentTimeMillis() < end) {
                Message next = muc.nextMessage(500);
                if (next != null && next.getBody() != null) {
                    got = next;
                }
            }
            assertEquals("Hello, group", new String(java.util.Base64.getDecoder().decode(got.getBody()), "UTF-8"));

            Message reply = muc.createMessage();
            // Encoded the way the app sends text, so the app decodes it back to "Hi all".
            reply.setBody(java.util.Base64.getEncoder().encodeToString("Hi all".getBytes("UTF-8")));
            reply.addExtension(new DataExtension("", "chat", 0));
            muc.sendMessage(reply);
            ListView messages = (ListView) chat.findViewById(R.id.chat_listview);
            // Waits until the room's reply, decoded by the app, appears among the chat list's
            // texts.
            ChatHost.waitFor("the chat shows the friend's message", () -> ReceiveTest.texts(messages).contains("Hi all"));
        } finally {
            friend.disconnect();
        }
    }
}
