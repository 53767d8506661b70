/*
 * A Robolectric test that checks a received message from the session list through to the open
 * chat. It removes the friend from the roster, launches the frame and has the friend send a
 * Base64-encoded message. It then waits for a session row with the decoded text and checks that
 * its unread count is 1. Clicking the row records an intent for ChatActivity, which the test
 * builds and polls until the message text shows. The static helpers rowWith and texts are shared
 * with the package's other tests, which search lists and windows for text.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.ChatHost;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.ui.frame.FrameActivity;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 2: a friend's message shows in the session list, with its unread count, and in the chat. */
@RunWith(RobolectricTestRunner.class)
public class ReceiveTest {

    @Test
    public void friendsMessageShowsInSessionListAndChat() throws Exception {
        // not yet in the user's roster: a friend the app's start takes in gets the app's greeting in its session too
        ChatHost.unfriend(ChatHost.FRIEND);
        FrameActivity frame = ChatHost.launch();
        XMPPTCPConnection friend = ChatHost.login(ChatHost.FRIEND, "phone");
        try {
            Message message = new Message(ChatHost.USER + "@" + ChatHost.DOMAIN, Message.Type.chat);
            // the app's text: its body Base64-encoded
            message.setBody(java.util.Base64.getEncoder().encodeToString("Hi, is it in stock?".getBytes("UTF-8")));
            friend.sendPacket(message);
            ListView sessions = (ListView) frame.findViewById(R.id.listview);
            int[] row = {-1};
            // The assignment inside the condition keeps the found row, so the lines after the wait
            // use the same index the poll saw.
            ChatHost.waitFor("the session shows", () -> (row[0] = rowWith(sessions, "Hi, is it in stock?")) >= 0);
            // Passing null as the convert view makes the adapter build a fresh row, which works
            // even when the row is not attached.
            View view = sessions.getAdapter().getView(row[0], null, sessions);
            assertEquals("1", ((TextView) view.findViewById(R.id.tv_count)).getText().toString());

            sessions.performItemClick(view, row[0], row[0]);
            Intent open = shadowOf(frame).getNextStartedActivity();
            assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
            // Robolectric does not start activities by itself, so the chat is built from the
            // recorded intent, and setup takes it through create, start and resume.
            ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
            ListView messages = (ListView) chat.findViewById(R.id.chat_listview);
            ChatHost.waitFor("the chat shows the message", () -> texts(messages).contains("Hi, is it in stock?"));
        } finally {
            friend.disconnect();
        }
    }

    /**
     * rowWith returns the first adapter index whose freshly built row contains text, or -1 when
     * there is no adapter or no match. Because it asks the adapter rather than the attached
     * children, every row is searched, including off-screen ones.
     */
    static int rowWith(ListView list, String text) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (texts(adapter.getView(i, null, list)).contains(text)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * texts joins all text under a view, adding a newline after each TextView, EditText or Button
     * included. The ListView branch must come before the ViewGroup branch, since a ListView is a
     * ViewGroup. That order expands every adapter row instead of only the attached children. Views
     * that are neither kind contribute nothing, so an empty string means no text was found.
     */
    static String texts(View view) {
        StringBuilder all = new StringBuilder();
        if (view instanceof ListView) {
            ListAdapter adapter = ((ListView) view).getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                all.append(texts(adapter.getView(i, null, (ListView) view))).append('\n');
            }
        } else if (view instanceof TextView) {
            all.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }
}
