/*
 * A Robolectric test that drives the voice message flow both ways. It mounts storage and makes
 * every media source report 3000 ms. The test opens the chat with the friend, switches to the
 * hold-to-talk button and presses it. It writes the recorder's output file itself, advances the
 * clock 3.2 s and releases. The friend's inbox must then get a voice data form with the file id
 * and a length of 3. The test echoes the form back and waits until the voice file is downloaded
 * into the session's voice folder. Finally it finds the received bubble, checks that its label
 * reads 3'' and taps it until VoicePlayer reports playing.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.ChatHost;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.common.log.CacheFolders;
import com.mivaro.mobile.ebuy.cloud.im.chat.ChatSessionHelper;
import com.mivaro.mobile.ebuy.cloud.im.chat.VoicePlayer;
import com.mivaro.mobile.ebuy.cloud.ui.frame.FrameActivity;

import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Job 2: a voice held on the chat's record button is uploaded to the message server (the stand-in's
 * ofs/uploadv2) and reaches the friend as the file's id with its length; the same voice sent back is
 * downloaded into the session's voice folder, shows with its length and plays.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceMessageTest {

    @Test
    public void voiceGoesUpAndComesBackPlayed() throws Exception {
        ChatHost.befriend(ChatHost.FRIEND);
        FrameActivity frame = ChatHost.launch();
        // With external storage reported as mounted, the recorder's file and the voice folder can
        // be written.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        XMPPTCPConnection friend = ChatHost.login(ChatHost.FRIEND, "phone");
        PacketCollector inbox = friend.createPacketCollector(new MessageTypeFilter(Message.Type.chat));
        try {
            ChatSessionHelper.getInstance().openChat(frame, ChatHost.FRIEND, false);
            ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(frame).getNextStartedActivity()).setup().get();
            // The click switches the input to the voice button, whose visibility is checked next.
            chat.findViewById(R.id.msg_to_type).performClick(); // 按住说话
            View button = chat.findViewById(R.id.aio_voice_btn);
            assertEquals(View.VISIBLE, button.getVisibility());

            // ACTION_DOWN on the button starts recording, so the recorder and its output path
            // exist only after this event.
            button.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, 5, 0));
            // The MediaRecorder sits two fields deep: the button's recorder field, then that
            // object's recorder field.
            MediaRecorder mic = ReflectionHelpers.getField(ReflectionHelpers.getField(button, "recorder"), "recorder");
            // the microphone records into the file it is told, as the device would
            String recorded = ((ShadowMediaRecorder) Shadow.extract(mic)).getOutputPath();
            // The shadow recorder writes nothing, so 2048 zero bytes are written to make the
            // recorded file exist and be non-empty.
            try (FileOutputStream out = new FileOutputStream(recorded)) {
                out.write(new byte[2048]);
            }
            // Advancing 3200 ms runs every task that falls due in that time and gives a margin
            // over the three seconds the sent length is checked against.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3200)); // held three seconds
            // ACTION_UP ends recording, which starts the upload and the send.
            button.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));

            Packet[] got = {null};
            ChatHost.waitFor("the friend gets the voice's id", () -> (got[0] = inbox.pollResult()) != null);
            String sent = got[0].toXML().toString();
            // The data form must mark the message as voice and carry the file id and a fileLenght
            // field of 3. The field name is matched exactly as the app spells it.
            assertTrue(sent, sent.contains("<value>voice</value>") && sent.contains("<value>img-7001</value>")
                    && sent.contains("<field var='fileLenght' type='text-single'><value>3</value>"));

            // the friend sends it back: it is downloaded, shows with its length and plays on a tap
            Message backMsg = new Message(ChatHost.USER + "@" + ChatHost.DOMAIN, Message.Type.chat);
            backMsg.setBody(((Message) got[0]).getBody());
            backMsg.addExtension(got[0].getExtension("jabber:x:data"));
            friend.sendPacket(backMsg);
            // The expected download path is the session voice folder plus msg_ and the packet id
            // with .3gp. File.length() is 0 while the file is missing, so the poll waits until it
            // has content.
            ChatHost.waitFor("the voice is downloaded", () -> new File(CacheFolders.voiceSessionDir,
                    "msg_" + backMsg.getPacketID() + ".3gp").length() > 0);
            ListView messages = (ListView) chat.findViewById(R.id.chat_listview);
            VoiceHolder[] bubble = {null};
            ChatHost.waitFor("the chat shows the voice", () -> {
                // receivedVoice looks only at attached rows, so the list is scrolled until the
                // newest row is laid out.
                messages.setSelection(messages.getAdapter().getCount() - 1); // the user scrolls to the newest message
                return (bubble[0] = receivedVoice(messages)) != null;
            });
            // The length label is the whole number of seconds followed by two apostrophes.
            assertEquals("3''", ((TextView) bubble[0].voiceView.findViewById(R.id.chat_item_voice_time)).getText().toString());
            bubble[0].voiceView.performClick();
            ChatHost.waitFor("the voice plays", () -> VoicePlayer.getInstance().isPlaying());
        } finally {
            inbox.cancel();
            friend.disconnect();
        }
    }

    /** The last row that holds a friend's voice bubble. */
    static VoiceHolder receivedVoice(ListView list) {
        // The loop keeps overwriting found, so the last attached row tagged with a VoiceHolder
        // wins. The result is null when no such row is attached.
        VoiceHolder found = null;
        for (int i = 0; i < list.getChildCount(); i++) { // the rows the chat shows
            Object holder = list.getChildAt(i).getTag();
            if (holder instanceof VoiceHolder) {
                found = (VoiceHolder) holder;
            }
        }
        return found;
    }
}
