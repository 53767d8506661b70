/*
 * Robolectric tests of the one-to-one chat screen against a live chat host: ChatHost launches the
 * app and can log a second XMPP client in as the friend, and a packet collector on that client
 * catches what the app sends. Typed texts travel Base64-encoded, so received decodes them; package
 * emotions travel by name and are read raw. openChat opens a chat the way the app does and builds
 * the activity from the intent the frame started. faces opens the face panel on a tab, and links
 * walks the rows' views for clickable spans. Tests that log a client in cancel its collector and
 * disconnect it in finally, and appGoes stops the host after every test.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ImageView;

import com.mivaro.mobile.ebuy.cloud.AccountJobsTest;
import com.mivaro.mobile.ebuy.cloud.ChatHost;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.common.image.HeadImageUrls;
import com.mivaro.mobile.ebuy.cloud.common.image.ImageDecorator;
import com.mivaro.mobile.ebuy.cloud.common.log.ImageUtil;
import com.mivaro.mobile.ebuy.cloud.im.chat.ChatSessionHelper;
import com.mivaro.mobile.ebuy.cloud.ui.frame.FrameActivity;

import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Job 2: one-to-one chat with a friend, who uses a client of its own. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    @After
    public void appGoes() {
        // Stopping the host after each test keeps one test's app and connections from carrying
        // into the next.
        ChatHost.stop();
    }

    @Test
    public void emptyInputSendsNothing() throws Exception {
        FrameActivity frame = ChatHost.launch();
        XMPPTCPConnection friend = ChatHost.login(ChatHost.FRIEND, "phone");
        PacketCollector inbox = friend.createPacketCollector(new MessageTypeFilter(Message.Type.chat));
        try {
            // Typing and then clearing checks that the send control hides again once the input
            // becomes empty, not only that it starts hidden.
            ChatActivity chat = openChat(frame, ChatHost.FRIEND);
            ((EditText) chat.findViewById(R.id.aio_input_edit)).setText("Hi");
            ((EditText) chat.findViewById(R.id.aio_input_edit)).setText("");
            assertEquals(false, chat.findViewById(R.id.send_msg_jiahao).isShown()); // no send for an empty input
            // nextResult waits up to two seconds; null means the friend's client got no chat
            // message in that time.
            assertEquals(null, inbox.nextResult(2000));
        } finally {
            inbox.cancel();
            friend.disconnect();
        }
    }

    @Test
    public void theChatShowsOneInputTheOneItSendsFrom() throws Exception {
        FrameActivity frame = ChatHost.launch();
        ChatActivity chat = openChat(frame, ChatHost.FRIEND);
        // the one input shown is the one sendTextMessage reads
        assertEquals(List.of(chat.findViewById(R.id.aio_input_edit)), AccountJobsTest.shown(chat.getWindow().getDecorView(), EditText.class));
    }

    @Test
    public void textSentFromChatReachesFriend() throws Exception {
        ChatHost.befriend(ChatHost.FRIEND); // a friend the app knows: the chat's title refresh sets its bottom bar
        FrameActivity frame = ChatHost.launch();
        XMPPTCPConnection friend = ChatHost.login(ChatHost.FRIEND, "phone");
        PacketCollector inbox = friend.createPacketCollector(new MessageTypeFilter(Message.Type.chat));
        try {
            ChatSessionHelper.getInstance().openChat(frame, ChatHost.FRIEND, false);
            // The started intent is kept so that the same chat can be built a second time below.
            Intent open = shadowOf(frame).getNextStartedActivity();
            ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
            ((EditText) chat.findViewById(R.id.aio_input_edit)).setText("Hello from the shop");
            chat.findViewById(R.id.send_msg_jiahao).performClick();
            Message got = (Message) inbox.nextResult(10000);
            // the app sends the text Base64-encoded
            assertEquals("Hello from the shop", new String(java.util.Base64.getDecoder().decode(got.getBody()), "UTF-8"));
            // The sender address carries a resource after "/"; keeping only the part before it
            // makes the check independent of the app's resource name.
            assertEquals(ChatHost.USER + "@" + ChatHost.DOMAIN, got.getFrom().split("/")[0]);

            // kept: the chat opened again shows it
            ChatActivity again = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
            android.widget.ListView list = (android.widget.ListView) again.findViewById(R.id.chat_listview);
            // The reopened chat fills its list from stored history asynchronously, so the test
            // polls.
            ChatHost.waitFor("the reopened chat shows the text", () -> ReceiveTest.texts(list).contains("Hello from the shop"));
        } finally {
            inbox.cancel();
            friend.disconnect();
        }
    }

    /**
     * Two texts sent while the SD card is out (no pictures loaded), the chat opened again with it in:
     * both rows wait for the user's head picture from the picture server, and each shows it rounded once.
     */
    @Test
    public void bothSentRowsShowTheHeadPictureRoundedOnce() throws Exception {
        FrameActivity frame = ChatHost.launch();
        ChatActivity chat = openChat(frame, ChatHost.FRIEND);
        EditText input = (EditText) chat.findViewById(R.id.aio_input_edit);
        input.setText("Is the kettle back?");
        chat.findViewById(R.id.send_msg_jiahao).performClick();
        input.setText("The red one");
        chat.findViewById(R.id.send_msg_jiahao).performClick();
        android.widget.ListView sent = (android.widget.ListView) chat.findViewById(R.id.chat_listview);
        ChatHost.waitFor("the chat shows both texts", () -> ReceiveTest.texts(sent).contains("The red one"));

        // Storage is mounted only after both texts are sent, so the reopened chat is the first one
        // that can load pictures.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        android.widget.ListView list = (android.widget.ListView) openChat(frame, ChatHost.FRIEND).findViewById(R.id.chat_listview);
        List<Bitmap> heads = new ArrayList<>();
        ChatHost.waitFor("both rows show the picture from the picture server", () -> {
            heads.clear();
            // Only rows that are laid out as children are inspected.
            for (int i = 0; i < list.getChildCount(); i++) {
                ImageView head = (ImageView) list.getChildAt(i).findViewById(R.id.chat_iv_photo);
                if (head != null && head.getDrawable() instanceof BitmapDrawable
                        && ((BitmapDrawable) head.getDrawable()).getBitmap().getWidth() == 120) {
                    heads.add(((BitmapDrawable) head.getDrawable()).getBitmap());
                }
            }
            // Exactly two matches means both sent rows got the downloaded picture.
            return heads.size() == 2;
        });
        // the downloaded picture rounded once (Robolectric's bitmaps tell what was drawn on them)
        Bitmap once = ImageUtil.rotateBitmap(ImageUtil.decodeFile(HeadImageUrls.getAccountHeadDir(ChatHost.USER), false),
                ImageDecorator.DefaultImageDecorator);
        // A Robolectric bitmap's description records what was drawn on it, so equal descriptions
        // mean each row's bitmap was rounded by the default decorator exactly once; a second
        // rounding would lengthen the description.
        assertEquals(shadowOf(once).getDescription(), shadowOf(heads.get(0)).getDescription());
        assertEquals(shadowOf(once).getDescription(), shadowOf(heads.get(1)).getDescription());
    }

    /** Voice mode (the mode icon) and back to typing (the chat's toggle, 键盘): the input sends again. */
    @Test
    public void fromVoiceModeTheChatGoesBackToTyping() throws Exception {
        ChatHost.befriend(ChatHost.FRIEND);
        FrameActivity frame = ChatHost.launch();
        XMPPTCPConnection friend = ChatHost.login(ChatHost.FRIEND, "phone");
        PacketCollector inbox = friend.createPacketCollector(new MessageTypeFilter(Message.Type.chat));
        try {
            ChatActivity chat = openChat(frame, ChatHost.FRIEND);
            EditText input = (EditText) chat.findViewById(R.id.aio_input_edit);
            android.view.View recorder = chat.findViewById(R.id.aio_voice_btn);
            // The mode icon switches to voice: the recorder shows, the input hides, and the toggle
            // reads "键盘".
            chat.findViewById(R.id.msg_to_type).performClick();
            assertEquals(List.of(true, false), List.of(recorder.isShown(), input.isShown()));
            assertEquals("键盘", chat.voiceToggleView.getText().toString());
            // Idling the main looper runs pending layout and posted work, so the toggle is drawn
            // before the click.
            shadowOf(android.os.Looper.getMainLooper()).idle(); // drawn before a user taps it
            chat.voiceToggleView.performClick();
            // Back in typing mode, the toggle itself hides again.
            assertEquals(List.of(false, true, false), List.of(recorder.isShown(), input.isShown(), chat.voiceToggleView.isShown()));
            input.setText("Typing again");
            chat.findViewById(R.id.send_msg_jiahao).performClick();
            assertEquals("Typing again", received(inbox));
        } finally {
            inbox.cancel();
            friend.disconnect();
        }
    }

    /** A draft whose text holds the draft separator "-&-" comes back whole when the chat opens again. */
    @Test
    public void aDraftWithTheSeparatorComesBackWhole() throws Exception {
        ChatHost.befriend(ChatHost.FRIEND); // a chat with one who is no friend closes on resume
        FrameActivity frame = ChatHost.launch();
        ChatSessionHelper.getInstance().openChat(frame, ChatHost.FRIEND, false);
        Intent open = shadowOf(frame).getNextStartedActivity();
        org.robolectric.android.controller.ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, open).setup();
        ((EditText) chat.get().findViewById(R.id.aio_input_edit)).setText("Size S-&-M please");
        // Pausing and stopping the activity is when the draft is kept; the second build uses the
        // same intent and so opens the same chat.
        chat.pause().stop(); // the user leaves the chat
        ChatActivity again = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
        // The text holds "-&-", and it must come back as one string, not cut at the separator.
        assertEquals("Size S-&-M please", ((EditText) again.findViewById(R.id.aio_input_edit)).getText().toString());
    }

    /** The chat with this user, opened from the app's main frame as the app opens it. */
    static ChatActivity openChat(FrameActivity frame, String with) {
        // The helper only starts an intent on the frame. Robolectric does not launch it, so the
        // next started intent is taken and built here, and any earlier queued intent would be
        // taken instead.
        ChatSessionHelper.getInstance().openChat(frame, with, false);
        return Robolectric.buildActivity(ChatActivity.class, shadowOf(frame).getNextStartedActivity()).setup().get();
    }

    /** The chat's face panel on the given tab: the grid of its first page. */
    static android.widget.GridView faces(ChatActivity chat, int tab) throws Exception {
        // The panel stays open after a face is sent, so it is opened only when the tab's button is
        // not shown, and two calls in a row both work.
        if (!chat.findViewById(tab).isShown()) { // the panel stays open after a face is sent
            chat.findViewById(R.id.change_chat_type).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle(); // the panel is drawn before a user taps its tab
        }
        chat.findViewById(tab).performClick();
        android.view.ViewGroup pager = (android.view.ViewGroup) chat.findViewById(R.id.component_view_pager);
        // Pages are added after the tab click, so the test polls; the first child of the pager is
        // taken as the first page.
        ChatHost.waitFor("the tab's first page shows", () -> pager.getChildCount() > 0);
        return (android.widget.GridView) pager.getChildAt(0);
    }

    static String received(PacketCollector inbox) throws Exception {
        // This waits up to ten seconds and decodes the body as Base64 UTF-8, so it suits typed
        // texts only.
        Message got = (Message) inbox.nextResult(10000);
        return new String(java.util.Base64.getDecoder().decode(got.getBody()), "UTF-8");
    }

    @Test
    public void facesTappedInThePanelAreSent() throws Exception {
        FrameActivity frame = ChatHost.launch();
        XMPPTCPConnection friend = ChatHost.login(ChatHost.FRIEND, "phone");
        PacketCollector inbox = friend.createPacketCollector(new MessageTypeFilter(Message.Type.chat));
        try {
            ChatActivity chat = openChat(frame, ChatHost.FRIEND);
            // a recent (Unicode) emoji goes into the input, and is sent with it
            android.widget.GridView recent = faces(chat, R.id.component_menu_recent);
            // A fresh view for position 0 is passed, as a tap on the first recent face would pass
            // one.
            recent.performItemClick(recent.getAdapter().getView(0, null, recent), 0, 0);
            EditText input = (EditText) chat.findViewById(R.id.aio_input_edit);
            assertEquals("\uD83D\uDE1A", input.getText().toString());
            chat.findViewById(R.id.send_msg_jiahao).performClick();
            assertEquals("\uD83D\uDE1A", received(inbox));

            // a package emotion is sent at once, by its name
            android.widget.GridView pack = faces(chat, R.id.component_menu_package);
            // Position 1 of the package tab is sent at once without the send button, and its body
            // is the name itself, not Base64, so it is read raw.
            pack.performItemClick(pack.getAdapter().getView(1, null, pack), 1, 1);
            assertEquals("phone1", ((Message) inbox.nextResult(10000)).getBody());
            android.widget.ListView list = (android.widget.ListView) chat.findViewById(R.id.chat_listview);
            ChatHost.waitFor("the chat shows it", () -> ReceiveTest.texts(list).contains("phone1"));
        } finally {
            inbox.cancel();
            friend.disconnect();
        }
    }

    /** The clickable spans in the chat's rows. */
    static java.util.List<android.text.style.ClickableSpan> links(android.widget.ListView list) {
        java.util.List<android.text.style.ClickableSpan> links = new java.util.ArrayList<>();
        // With no adapter the loop ends at once and the list stays empty.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            android.view.View row = list.getAdapter().getView(i, null, list);
            // The row's views are walked depth-first with a stack, and only leaf text views are
            // examined.
            java.util.ArrayDeque<android.view.View> views = new java.util.ArrayDeque<>(java.util.List.of(row));
            while (!views.isEmpty()) {
                android.view.View view = views.pop();
                if (view instanceof android.view.ViewGroup) {
                    for (int c = 0; c < ((android.view.ViewGroup) view).getChildCount(); c++) {
                        views.push(((android.view.ViewGroup) view).getChildAt(c));
                    }
                } else if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText() instanceof android.text.Spanned) {
                    android.text.Spanned text = (android.text.Spanned) ((android.widget.TextView) view).getText();
                    // Only texts ending in "发送好友验证" count, so other spans in the rows are ignored.
                    if (text.toString().endsWith("发送好友验证")) {
                        links.addAll(java.util.List.of(text.getSpans(0, text.length(), android.text.style.ClickableSpan.class)));
                    }
                }
            }
        }
        return links;
    }

    @Test
    public void aStrangerWhoAsksForVerificationIsAskedFromTheChat() throws Exception {
        // Removing the friendship makes this member a stranger, so the IM server returns the app's
        // message.
        ChatHost.unfriend(ChatHost.FRIEND2);
        XMPPTCPConnection member = ChatHost.login(ChatHost.FRIEND2, "phone");
        // In manual mode Smack does not answer subscription requests itself, so the app's request
        // stays in the presence collector.
        member.getRoster().setSubscriptionMode(org.jivesoftware.smack.Roster.SubscriptionMode.manual);
        PacketCollector presences = member.createPacketCollector(new PacketTypeFilter(Presence.class));
        try {
            // the member's own IM settings: friend requests are verified (the app's default)
            ChatHost.keepVerify(member, "1");

            FrameActivity frame = ChatHost.launch();
            ChatActivity chat = openChat(frame, ChatHost.FRIEND2);
            ((EditText) chat.findViewById(R.id.aio_input_edit)).setText("Is it in stock?");
            chat.findViewById(R.id.send_msg_jiahao).performClick();
            // the IM server returns it (not a friend): the chat says so, with a link to ask
            android.widget.ListView list = (android.widget.ListView) chat.findViewById(R.id.chat_listview);
            // Exactly one link must show: the returned message yields one such row.
            ChatHost.waitFor("the chat shows the link", () -> links(list).size() == 1);
            links(list).get(0).onClick(list);
            ChatHost.waitFor("the verification dialog shows", () -> ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().isShowing());
            android.app.Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.edit_question)).setText("Shopper here");
            // The button with id btn_cancel carries the send label, and it is the one that sends
            // the request; checking the label makes sure the right button is pressed.
            assertEquals("发送", ((android.widget.Button) dialog.findViewById(R.id.btn_cancel)).getText().toString());
            dialog.findViewById(R.id.btn_cancel).performClick();
            assertEquals(false, dialog.isShowing());

            // The reason in the request is read with the MIME Base64 decoder, which accepts line
            // breaks inside the encoded text.
            assertEquals("Shopper here", new String(java.util.Base64.getMimeDecoder().decode(ChatHost.requestReason(presences)), "UTF-8"));
        } finally {
            presences.cancel();
            member.disconnect();
        }
    }
}
