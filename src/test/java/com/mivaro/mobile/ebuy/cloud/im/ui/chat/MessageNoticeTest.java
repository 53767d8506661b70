/*
 * A Robolectric test that checks the notice shown when a friend's chat message arrives while the
 * user is not on the sessions tab. The test befriends the friend and launches the frame. It
 * registers a playable default notification sound and moves the pager to another tab. A second
 * XMPP connection then logs in as the friend and sends a Base64-encoded message. The test polls
 * the shadow NotificationManager until a notice appears, inflates its custom content view and
 * reads the text shown there. The friend's connection is closed in every case.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.chat;

import static com.mivaro.mobile.ebuy.cloud.im.ImScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;

import com.mivaro.mobile.ebuy.cloud.ChatHost;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.ui.frame.FrameActivity;
import com.mivaro.mobile.ebuy.cloud.widget.ScrollControlViewPager;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.List;

/** A friend's message while the user is off the sessions tab: the app's notice names the friend and the message. */
@RunWith(RobolectricTestRunner.class)
public class MessageNoticeTest {

    @Test
    public void aMessageOffTheSessionsTabShowsInTheNotice() throws Exception {
        ChatHost.befriend(ChatHost.FRIEND);
        FrameActivity frame = ChatHost.launch();
        // the device's default notification sound, which the notice plays
        Uri sound = Uri.withAppendedPath(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, "1");
        // The shadow media player is told this source is an 800 ms clip that is ready with no
        // delay, so the notice's sound has a known length to play.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(frame, sound), new ShadowMediaPlayer.MediaInfo(800, 0));
        // Making this URI the default notification sound means the app's ringtone lookup resolves
        // to the source registered just above.
        RingtoneManager.setActualDefaultRingtoneUri(frame, RingtoneManager.TYPE_NOTIFICATION, sound);
        ((ScrollControlViewPager) frame.findViewById(R.id.pager)).setCurrentItem(1); // the contacts tab

        // This second connection plays the friend's side of the chat, with "phone" as its
        // resource.
        XMPPTCPConnection friend = ChatHost.login(ChatHost.FRIEND, "phone");
        try {
            Message message = new Message(ChatHost.USER + "@" + ChatHost.DOMAIN, Message.Type.chat);
            // The app decodes message bodies as Base64 of UTF-8 text, so the test sends its text
            // in that form.
            message.setBody(java.util.Base64.getEncoder().encodeToString("Hi, is it in stock?".getBytes("UTF-8")));
            friend.sendPacket(message);
            NotificationManager notices = (NotificationManager) frame.getSystemService(Context.NOTIFICATION_SERVICE);
            // The notice arrives asynchronously from the XMPP thread, so the test polls rather
            // than asserting at once.
            ChatHost.waitFor("the notice shows", () -> !shadowOf(notices).getAllNotifications().isEmpty());
            List<Notification> shown = shadowOf(notices).getAllNotifications();
            // Exactly one notice is expected, so a duplicate notice for the same message fails
            // here.
            assertEquals(1, shown.size());
            // contentView is a RemoteViews, and apply inflates it into real views against the
            // activity so that their texts can be read.
            List<String> texts = texts(shown.get(0).contentView.apply(frame, null));
            // The expected line is the sender's name, a colon with no space, then the decoded
            // text. On failure, every text that was found is printed.
            assertTrue(texts.toString(), texts.contains("Xiaoming:Hi, is it in stock?"));
        } finally {
            // Disconnecting in finally keeps the friend's session from outliving the test when an
            // assertion fails.
            friend.disconnect();
        }
    }
}
