/*
 * A Robolectric test that checks the session list's unread count and deletion. The second friend
 * sends a message, and the test waits for the session row and checks that its count is 1. It
 * clicks the row, runs the started ChatActivity through its whole lifecycle up to destroy, and
 * polls until the row's count is no longer visible. A long press then opens a dialog, and choosing
 * its first item must remove the row.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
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
import org.robolectric.shadows.ShadowAlertDialog;

/** Job 3: the session list: opening a session clears its unread count; a long press deletes it. */
@RunWith(RobolectricTestRunner.class)
public class SessionListTest {

    @Test
    public void openClearsUnreadAndLongPressDeletes() throws Exception {
        FrameActivity frame = ChatHost.launch();
        XMPPTCPConnection friend = ChatHost.login(ChatHost.FRIEND2, "phone");
        try {
            Message message = new Message(ChatHost.USER + "@" + ChatHost.DOMAIN, Message.Type.chat);
            message.setBody(java.util.Base64.getEncoder().encodeToString("See you at the store".getBytes("UTF-8")));
            friend.sendPacket(message);
            ListView sessions = (ListView) frame.findViewById(R.id.listview);
            ChatHost.waitFor("the session shows", () -> ReceiveTest.rowWith(sessions, "See you at the store") >= 0);
            // The row is looked up again after the wait, because the lambda above only checks that
            // a row exists.
            int row = ReceiveTest.rowWith(sessions, "See you at the store");
            View view = sessions.getAdapter().getView(row, null, sessions);
            assertEquals("1", ((TextView) view.findViewById(R.id.tv_count)).getText().toString());

            sessions.performItemClick(view, row, row);
            Intent open = shadowOf(frame).getNextStartedActivity();
            // The chat is taken all the way to destroy, so the test does not depend on which
            // lifecycle step clears the unread count.
            Robolectric.buildActivity(ChatActivity.class, open).setup().pause().stop().destroy();
            // The row is found again on every poll, because the list can reload and move rows
            // after the chat closes.
            ChatHost.waitFor("the unread count is cleared", () -> {
                int r = ReceiveTest.rowWith(sessions, "See you at the store");
                View v = sessions.getAdapter().getView(r, null, sessions);
                // A cleared count is judged by the label no longer being visible, not by its text
                // becoming "0".
                return v.findViewById(R.id.tv_count).getVisibility() != View.VISIBLE;
            });

            // The long-press listener is called directly with the view and row found before
            // opening the chat.
            sessions.getOnItemLongClickListener().onItemLongClick(sessions, view, row, row);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // The dialog's first item is taken as the delete action.
            shadowOf(dialog).clickOnItem(0);
            ChatHost.waitFor("the session is gone", () -> ReceiveTest.rowWith(sessions, "See you at the store") < 0);
        } finally {
            friend.disconnect();
        }
    }
}
