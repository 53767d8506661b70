package com.mivaro.mobile.ebuy.cloud.im.ui.contact;

import static com.mivaro.mobile.ebuy.cloud.im.ImScreens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.ChatHost;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.im.ui.chat.ChatActivity;
import com.mivaro.mobile.ebuy.cloud.im.ui.groupchat.GroupsTest;
import com.mivaro.mobile.ebuy.cloud.ui.frame.FrameActivity;

import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A friend's message forwarded, through the long-press menu and the recent contacts, to another friend. */
@RunWith(RobolectricTestRunner.class)
public class ForwardTest {

    static void send(XMPPTCPConnection from, String text) throws Exception {
        Message message = new Message(ChatHost.USER + "@" + ChatHost.DOMAIN, Message.Type.chat);
        message.setBody(java.util.Base64.getEncoder().encodeToString(text.getBytes("UTF-8")));
        from.sendPacket(message);
    }

    /** The row of a list that shows the text. */
    static int row(ListView list, String text) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (texts(adapter.getView(i, null, list)).contains(text)) {
                return i;
            }
        }
        return -1;
    }

    static TextView textView(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = textView(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aMessageIsForwardedToAnotherFriend() throws Exception {
        GroupsTest.befriend(ChatHost.FRIEND, ChatHost.FRIEND2);
        FrameActivity frame = ChatHost.launch();
        XMPPTCPConnection xiaoming = ChatHost.login(ChatHost.FRIEND, "phone");
        XMPPTCPConnection lili = ChatHost.login(ChatHost.FRIEND2, "phone");
        PacketCollector toLili = lili.createPacketCollector(new MessageTypeFilter(Message.Type.chat));
        try {
            send(lili, "Hello");
            send(xiaoming, "Shoes are half price");
            ListView sessions = (ListView) frame.findViewById(R.id.listview);
            int[] at = {-1};
            ChatHost.waitFor("both sessions show", () -> row(sessions, "Hello") >= 0
                    && (at[0] = row(sessions, "Shoes are half price")) >= 0);
            sessions.performItemClick(sessions.getAdapter().getView(at[0], null, sessions), at[0], at[0]);
            ChatActivity chat = next(frame, ChatActivity.class);
            ListView messages = (ListView) chat.findViewById(R.id.chat_listview);
            ChatHost.waitFor("the chat shows the message", () -> row(messages, "Shoes are half price") >= 0);
            View bubble = messages.getAdapter().getView(row(messages, "Shoes are half price"), null, messages);
            textView(bubble, "Shoes are half price").performLongClick();

            Dialog menu = ShadowDialog.getLatestDialog();
            shadowOf(android.os.Looper.getMainLooper()).idle(); // the menu is drawn before a user taps it
            menu.findViewById(R.id.menu_item_forward).performClick();
            SelectForwardContactActivity forward = next(chat, SelectForwardContactActivity.class);
            ListView recent = (ListView) forward.findViewById(R.id.listView);
            idleUntil(() -> row(recent, "Lili") >= 0);
            int lilisRow = row(recent, "Lili");
            recent.performItemClick(recent.getAdapter().getView(lilisRow, null, recent), lilisRow, lilisRow);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
            assertEquals(Activity.RESULT_OK, shadowOf(forward).getResultCode());

            shadowOf(chat).receiveResult(new Intent(chat, SelectForwardContactActivity.class), Activity.RESULT_OK,
                    shadowOf(forward).getResultIntent());
            Message got = null;
            long end = System.currentTimeMillis() + 15000;
            while (got == null && System.currentTimeMillis() < end) {
                shadowOf(android.os.Looper.getMainLooper()).idle();
                Message next = (Message) toLili.nextResult(200);
                if (next != null && next.getBody() != null) {
                    got = next;
                }
            }
            assertEquals("Shoes are half price", new String(java.util.Base64.getDecoder().decode(got.getBody()), "UTF-8"));
        } finally {
            xiaoming.disconnect();
            lili.disconnect();
        }
    }
}
