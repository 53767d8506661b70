package com.mivaro.mobile.ebuy.cloud.im.ui.chat;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.ChatHost;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.StorePlusApplication;
import com.mivaro.mobile.ebuy.cloud.client.etop.XmppManager;
import com.mivaro.mobile.ebuy.cloud.client.etop.offline.OfflinePacketProcessor;
import com.mivaro.mobile.ebuy.cloud.ui.frame.FrameActivity;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** Job 2: a message sent to the user while logged off shows in the session list at login. */
@RunWith(RobolectricTestRunner.class)
public class OfflineMessageTest {

    @Test
    public void messageSentWhileLoggedOffShowsAtLogin() throws Exception {
        ChatHost.unfriend(ChatHost.FRIEND); // as ReceiveTest: no greeting of a friend taken in at the start
        XMPPTCPConnection friend = ChatHost.login(ChatHost.FRIEND, "phone");
        try {
            Message message = new Message(ChatHost.USER + "@" + ChatHost.DOMAIN, Message.Type.chat);
            message.setBody(java.util.Base64.getEncoder().encodeToString("Your parcel is here".getBytes("UTF-8")));
            friend.sendPacket(message);
        } finally {
            friend.disconnect();
        }

        FrameActivity frame = ChatHost.launch();
        ListView sessions = (ListView) frame.findViewById(R.id.listview);
        int[] row = {-1};
        ChatHost.waitFor("the session shows", () -> (row[0] = ReceiveTest.rowWith(sessions, "Your parcel is here")) >= 0);
        View view = sessions.getAdapter().getView(row[0], null, sessions);
        assertEquals("1", ((TextView) view.findViewById(R.id.tv_count)).getText().toString());
    }

    @After
    public void defaultData() {
        System.clearProperty("shop.server.data");
    }

    /**
     * The server's offline list (src/test/resources/chat/offline) holds a chat of Xiaoming's with no
     * message left first, then Lili's with one: Lili's message shows at login.
     */
    @Test
    public void aFetchedChatWithNoMessagesLeavesTheNextChatsMessageShown() throws Exception {
        FrameActivity frame = ChatHost.launch();
        System.setProperty("shop.server.data", new File("src/test/resources/chat/offline").getAbsolutePath());
        // a login again, as the service announces it, to the offline processor as the IM module
        // registers it (that one is made once a process, on the first test's app): the list is fetched
        StorePlusApplication.getInstance().getEventBus().register(new OfflinePacketProcessor());
        StorePlusApplication.getInstance().postEvent(new XmppManager.ConnectStatus(103));
        ListView sessions = (ListView) frame.findViewById(R.id.listview);
        ChatHost.waitFor("Lili's session shows", () -> ReceiveTest.rowWith(sessions, "Your order has shipped") >= 0);
    }
}
