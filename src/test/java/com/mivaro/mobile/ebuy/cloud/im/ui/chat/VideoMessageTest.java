/*
 * A Robolectric test that drives the video message flow both ways. It fakes a device with one back
 * camera, a recording profile, mounted storage and media that reports 2000 ms. The test opens the
 * chat with the friend, picks the video entry in the panel, and records through
 * CaptureVideoActivity by writing the output file itself. It confirms the clip in the playback
 * screen, then reads the friend's inbox for the sent data form. That form is echoed back to the
 * user. The test scrolls to the received bubble and taps it, then waits until the new playback
 * screen shows its play button with loading hidden.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.mivaro.mobile.ebuy.cloud.ChatHost;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.common.log.CacheFolders;
import com.mivaro.mobile.ebuy.cloud.im.chat.ChatSessionHelper;
import com.mivaro.mobile.ebuy.cloud.ui.frame.FrameActivity;
import com.mivaro.mobile.ebuy.cloud.ui.suningweibo.activity.album.CaptureVideoActivity;
import com.mivaro.mobile.ebuy.cloud.ui.suningweibo.activity.album.VideoPlaybackActivity;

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
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Job 2: a video shot from the chat's panel is uploaded to the message server (the stand-in's
 * ofs/uploadv2) and reaches the friend as the file's id; the same video sent back is downloaded by
 * the playback screen.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoMessageTest {

    @Test
    public void videoGoesUpAndComesBackPlayed() throws Exception {
        ChatHost.befriend(ChatHost.FRIEND);
        FrameActivity frame = ChatHost.launch();
        // the device: one back camera with its recording profile
        Camera.CameraInfo back = new Camera.CameraInfo();
        // The capture screen looks for a back-facing camera, which is registered as camera 0.
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        // With external storage reported as mounted, the app's storage checks pass and its cache
        // folders can be written.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Every media source the app opens reports a 2000 ms length with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        // A 480p profile for camera 0 gives the recorder the settings the capture screen asks for.
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_480P,
                ShadowCamcorderProfile.createProfile(30, 1, 2, 2, 1000000, 30, 640, 480, 3, 64000, 44100, 1));
        XMPPTCPConnection friend = ChatHost.login(ChatHost.FRIEND, "phone");
        // The collector is created before anything is sent, so no chat message to the friend is
        // missed.
        PacketCollector inbox = friend.createPacketCollector(new MessageTypeFilter(Message.Type.chat));
        try {
            // openChat only records a start intent on the frame, and the next line builds the chat
            // from that intent.
            ChatSessionHelper.getInstance().openChat(frame, ChatHost.FRIEND, false);
            ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(frame).getNextStartedActivity()).setup().get();
            // This click opens the panel that holds the grid of extra message types.
            chat.findViewById(R.id.bq_imageview).performClick();
            GridView panel = (GridView) chat.findViewById(R.id.panel_grid_view);
            panel.performItemClick(panel.getAdapter().getView(1, null, panel), 1, 1); // 视频

            CaptureVideoActivity capture = Robolectric.buildActivity(CaptureVideoActivity.class,
                    shadowOf(chat).getNextStartedActivity()).setup().get();
            // The capture screen sets its preview field once the camera has opened, so recording
            // is started only after that.
            ChatHost.waitFor("the camera opens", () -> ReflectionHelpers.getField(capture, "preview") != null);
            capture.findViewById(R.id.recordButton).performClick();
            // The private recorder field is read by reflection and wrapped in its shadow to learn
            // the output path.
            ShadowMediaRecorder recorder = Shadow.extract(ReflectionHelpers.<MediaRecorder>getField(capture, "recorder"));
            // the camera records into the file it is told, as the device would
            String recorded = recorder.getOutputPath();
            // The shadow recorder writes nothing, so 4096 zero bytes are written to make the
            // recorded file exist and be non-empty.
            try (FileOutputStream out = new FileOutputStream(recorded)) {
                out.write(new byte[4096]);
            }
            // Metadata is registered for the recorded path so that reading it as a video succeeds.
            decodable(recorded);
            // idleFor advances the main looper's clock by three seconds and runs every task that
            // falls due in that time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // a clip long enough to keep
            capture.findViewById(R.id.stopButton).performClick();

            VideoPlaybackActivity playback = Robolectric.buildActivity(VideoPlaybackActivity.class,
                    shadowOf(capture).getNextStartedActivity()).setup().get();
            playback.findViewById(R.id.header_box).performClick(); // 使用视频

            Packet[] got = {null};
            // pollResult does not block and returns null when nothing has arrived yet, so the poll
            // keeps trying.
            ChatHost.waitFor("the friend gets the video's id", () -> (got[0] = inbox.pollResult()) != null);
            String sent = got[0].toXML().toString();
            // The data form must mark the message as a video and carry the file's id, img-7001.
            assertTrue(sent, sent.contains("<value>video</value>") && sent.contains("<value>img-7001</value>"));

            // the friend sends it back: its bubble opens the playback screen, which downloads it
            Message backMsg = new Message(ChatHost.USER + "@" + ChatHost.DOMAIN, Message.Type.chat);
            // Copying both the body and the jabber:x:data form makes the echoed message carry the
            // same type and file id as the one sent.
            backMsg.setBody(((Message) got[0]).getBody());
            backMsg.addExtension(got[0].getExtension("jabber:x:data"));
            friend.sendPacket(backMsg);
            ListView messages = (ListView) chat.findViewById(R.id.chat_listview);
            View[] bubble = {null};
            ChatHost.waitFor("the chat shows the video", () -> {
                // receivedVideo looks only at attached rows, so the list is scrolled until the
                // newest row is laid out.
                messages.setSelection(messages.getAdapter().getCount() - 1); // the user scrolls to the newest message
                return (bubble[0] = receivedVideo(messages)) != null;
            });
            // The playback screen downloads to the cache folder, at a path built from the packet
            // id. For id abc, the file is msg_abc.mp4. Metadata for that path is registered before
            // the tap so the download can be read as a video.
            decodable(CacheFolders.videoSessionDir + "/msg_" + backMsg.getPacketID() + ".mp4");
            bubble[0].performClick();
            VideoPlaybackActivity played = Robolectric.buildActivity(VideoPlaybackActivity.class,
                    shadowOf(chat).getNextStartedActivity()).setup().get();
            // The play button becomes visible only once the downloaded file is ready to play.
            ChatHost.waitFor("the video is downloaded and ready to play",
                    () -> played.findViewById(R.id.playbutton).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, played.findViewById(R.id.loading).getVisibility());
        } finally {
            // The collector is cancelled before disconnecting, so it stops taking packets.
            inbox.cancel();
            friend.disconnect();
        }
    }

    /** The device's decoder reads the file at path as a two-second 8x8 video. */
    static void decodable(String path) {
        // The values are given as strings, as the metadata keys are read. The frame is at
        // 1,000,000 µs, which is one second into the two-second clip.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "8");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "8");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        ShadowMediaMetadataRetriever.addFrame(path, 1000000, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
    }

    /** The last row that holds a friend's video bubble. */
    static View receivedVideo(ListView list) {
        // The loop keeps overwriting found, so the last attached row with a VideoHolder tag wins.
        // The result is null when no such row is attached.
        View found = null;
        for (int i = 0; i < list.getChildCount(); i++) { // the rows the chat shows
            Object holder = list.getChildAt(i).getTag();
            if (holder instanceof VideoHolder) {
                found = ((VideoHolder) holder).videoView;
            }
        }
        return found;
    }
}
