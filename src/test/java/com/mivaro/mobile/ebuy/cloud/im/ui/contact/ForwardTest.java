/*
 * Forwards a friend's message from one chat to another friend through the real app screens, with
 * two Smack clients acting as the friends. send and sendPicture write messages as the app does:
 * text Base64 in the body, and a picture as ids in an "image" data form. The search helpers row,
 * textView and shownPicture find what the lists show by building rows from their adapters.
 * forwardToLili walks the long-press menu, picks Lili among the recent contacts and confirms. It
 * then hands the forward screen's result back to the chat. Each test finally waits on Lili's
 * packet collector for the forwarded content.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.contact;

import static com.mivaro.mobile.ebuy.cloud.im.ImScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.ChatHost;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.im.chat.ChatSessionHelper;
import com.mivaro.mobile.ebuy.cloud.im.ui.chat.ChatActivity;
import com.mivaro.mobile.ebuy.cloud.im.ui.groupchat.GroupsTest;
import com.mivaro.mobile.ebuy.cloud.ui.frame.FrameActivity;
import com.mivaro.mobile.ebuy.cloud.widget.im.ChatImageView;

import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.xdata.FormField;
import org.jivesoftware.smackx.xdata.packet.DataForm;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A friend's message forwarded, through the long-press menu and the recent contacts, to another friend. */
@RunWith(RobolectricTestRunner.class)
public class ForwardTest {

    /**
     * Each test launches its own app, so it is stopped after every test, even a failed one.
     */
    @After
    public void appGoes() {
        ChatHost.stop();
    }

    /**
     * The body is Base64 of the UTF-8 text, the format the app decodes for chat messages.
     */
    static void send(XMPPTCPConnection from, String text) throws Exception {
        Message message = new Message(ChatHost.USER + "@" + ChatHost.DOMAIN, Message.Type.chat);
        message.setBody(java.util.Base64.getEncoder().encodeToString(text.getBytes("UTF-8")));
        from.sendPacket(message);
    }

    /** The row of a list that shows the text. */
    static int row(ListView list, String text) {
        // Returns the first row whose texts include the text, or -1 when none does or the adapter
        // is not set yet. Callers poll on ">= 0".
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (texts(adapter.getView(i, null, list)).contains(text)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Depth-first search for a TextView whose whole text equals the given text. Partial matches
     * don't count, and it returns null when nothing matches.
     */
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

    /** The long-pressed message's menu: 转发, Lili's row among the recent contacts, and the confirmation. */
    static void forwardToLili(ChatActivity chat) throws Exception {
        // The long click just before opened this menu as the latest dialog.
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
        // Confirming sets RESULT_OK on the forward screen, which the chat needs below.
        assertEquals(Activity.RESULT_OK, shadowOf(forward).getResultCode());

        // The chat receives the forward screen's result intent as if it had returned from that
        // screen. Only after this does the chat act on the chosen contact.
        shadowOf(chat).receiveResult(new Intent(chat, SelectForwardContactActivity.class), Activity.RESULT_OK,
                shadowOf(forward).getResultIntent());
    }

    @Test
    public void aMessageIsForwardedToAnotherFriend() throws Exception {
        // Both members become friends of the user, so Lili can be offered as a forward target.
        GroupsTest.befriend(ChatHost.FRIEND, ChatHost.FRIEND2);
        FrameActivity frame = ChatHost.launch();
        XMPPTCPConnection xiaoming = ChatHost.login(ChatHost.FRIEND, "phone");
        XMPPTCPConnection lili = ChatHost.login(ChatHost.FRIEND2, "phone");
        // The collector is created before anything is sent, so Lili's client cannot miss the
        // forwarded message.
        PacketCollector toLili = lili.createPacketCollector(new MessageTypeFilter(Message.Type.chat));
        try {
            // Lili's greeting gives her a session, which is what puts her among the recent
            // contacts when forwarding.
            send(lili, "Hello");
            send(xiaoming, "Shoes are half price");
            ListView sessions = (ListView) frame.findViewById(R.id.listview);
            // A one-element array lets the wait's lambda pass out the row it found.
            int[] at = {-1};
            ChatHost.waitFor("both sessions show", () -> row(sessions, "Hello") >= 0
                    && (at[0] = row(sessions, "Shoes are half price")) >= 0);
            sessions.performItemClick(sessions.getAdapter().getView(at[0], null, sessions), at[0], at[0]);
            ChatActivity chat = next(frame, ChatActivity.class);
            ListView messages = (ListView) chat.findViewById(R.id.chat_listview);
            ChatHost.waitFor("the chat shows the message", () -> row(messages, "Shoes are half price") >= 0);
            View bubble = messages.getAdapter().getView(row(messages, "Shoes are half price"), null, messages);
            // The long click goes to the bubble's text view, the view showing exactly the message,
            // not to the whole row.
            textView(bubble, "Shoes are half price").performLongClick();

            forwardToLili(chat);
            Message got = null;
            // Polls for up to 15 seconds, idling the main looper each round so the app's sending
            // work runs. Messages with no body are skipped, and only the first one with a body is
            // kept.
            long end = System.currentTimeMillis() + 15000;
            while (got == null && System.currentTimeMillis() < end) {
                shadowOf(android.os.Looper.getMainLooper()).idle();
                Message next = (Message) toLili.nextResult(200);
                if (next != null && next.getBody() != null) {
                    got = next;
                }
            }
            // The forwarded body arrives Base64-encoded, as send wrote it, and is decoded before
            // comparing.
            assertEquals("Shoes are half price", new String(java.util.Base64.getDecoder().decode(got.getBody()), "UTF-8"));
        } finally {
            xiaoming.disconnect();
            lili.disconnect();
        }
    }

    /** A picture a friend sent (the message server's img-7001), as the app sends one: its ids in the data form. */
    static void sendPicture(XMPPTCPConnection from) throws Exception {
        // The body is empty; the picture is described only by the form's fields, each a
        // single-line text value. The file ids name the image the message server holds.
        Message message = new Message(ChatHost.USER + "@" + ChatHost.DOMAIN, Message.Type.chat);
        message.setBody("");
        DataForm form = new DataForm("image");
        String[][] fields = {{"sendDate", String.valueOf(System.currentTimeMillis())}, {"filetype", "img"},
                {"fileid", "img-7001"}, {"smallfileid", "img-7001-s"}, {"fileName", "图片"}, {"fileSize", "1"}};
        for (String[] field : fields) {
            FormField formField = new FormField(field[0]);
            formField.setType(FormField.TYPE_TEXT_SINGLE);
            formField.addValue(field[1]);
            form.addField(formField);
        }
        message.addExtension(form);
        from.sendPacket(message);
    }

    /** The picture bubble of a chat that shows the message server's picture (its red), or null. */
    static ChatImageView shownPicture(ListView list) {
        // A row counts only when its image has been loaded and its top-left pixel is rgb(200, 60,
        // 60), not a placeholder. From the image it climbs parent views up to the enclosing
        // ChatImageView, which gets the long click.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            ImageView image = (ImageView) row.findViewById(R.id.chat_tv_image);
            if (image != null && image.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0) == Color.rgb(200, 60, 60)) {
                View bubble = image;
                while (!(bubble instanceof ChatImageView)) {
                    bubble = (View) bubble.getParent();
                }
                return (ChatImageView) bubble;
            }
        }
        return null;
    }

    /** A friend's picture, not yet opened full size, forwarded to another friend: it is fetched from the message server and sent on. */
    @Test
    public void aPictureIsForwardedToAnotherFriend() throws Exception {
        GroupsTest.befriend(ChatHost.FRIEND, ChatHost.FRIEND2);
        FrameActivity frame = ChatHost.launch();
        XMPPTCPConnection xiaoming = ChatHost.login(ChatHost.FRIEND, "phone");
        XMPPTCPConnection lili = ChatHost.login(ChatHost.FRIEND2, "phone");
        PacketCollector toLili = lili.createPacketCollector(new MessageTypeFilter(Message.Type.chat));
        try {
            send(lili, "Hello");
            ListView sessions = (ListView) frame.findViewById(R.id.listview);
            ChatHost.waitFor("Lili's session shows", () -> row(sessions, "Hello") >= 0);
            // The chat with Xiaoming is opened directly, so the picture arrives while that chat is
            // on screen.
            ChatSessionHelper.getInstance().openChat(frame, ChatHost.FRIEND, false);
            ChatActivity chat = next(frame, ChatActivity.class);
            sendPicture(xiaoming);
            ListView messages = (ListView) chat.findViewById(R.id.chat_listview);
            ChatImageView[] bubble = {null};
            ChatHost.waitFor("the chat shows the picture", () -> (bubble[0] = shownPicture(messages)) != null);
            bubble[0].performLongClick();

            forwardToLili(chat);
            Packet[] got = {null};
            // Packets are polled until one carries the "img" file type value, skipping the earlier
            // greeting and any other packets.
            ChatHost.waitFor("Lili gets the picture's id", () -> {
                Packet next = toLili.pollResult();
                if (next != null && next.toXML().toString().contains("<value>img</value>")) {
                    got[0] = next;
                }
                return got[0] != null;
            });
            String sent = got[0].toXML().toString();
            // The forwarded packet reuses both the full and small file ids rather than new ones.
            assertTrue(sent, sent.contains("<value>img-7001</value>") && sent.contains("<value>img-7001-s</value>"));
        } finally {
            // Cancelling stops the collector from holding further packets for a connection that is
            // about to close.
            toLili.cancel();
            xiaoming.disconnect();
            lili.disconnect();
        }
    }
}
