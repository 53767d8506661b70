/*
 * Follows a picture from the chat's panel to the friend and back. MediaStoreStandIn installs a
 * picture in the Camera folder. The panel's first item starts the album for a result, the album's
 * second item opens the preview, and the preview's action bar view sends the picture. The friend
 * then finds the upload's ids in the message's data form. The friend sends that body and form
 * back, and the test waits until a chat row shows a bitmap with the expected top-left pixel.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.chat;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.mivaro.mobile.ebuy.cloud.ChatHost;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.im.chat.ChatSessionHelper;
import com.mivaro.mobile.ebuy.cloud.ui.frame.FrameActivity;
import com.mivaro.mobile.ebuy.cloud.ui.suningweibo.activity.album.AblumRecentActivity;
import com.mivaro.mobile.ebuy.cloud.ui.suningweibo.activity.album.CameraPreviewActivity;
import com.mivaro.mobile.ebuy.cloud.weibo.MediaStoreStandIn;

import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 2: a picture sent from the chat's panel is uploaded to the message server (the stand-in's
 * ofs/uploadv2) and reaches the friend as the file's id; the same picture sent back is downloaded
 * and shows in the chat.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageMessageTest {

    @Test
    public void pictureGoesUpAndComesBackShown() throws Exception {
        ChatHost.befriend(ChatHost.FRIEND);
        FrameActivity frame = ChatHost.launch();
        // Installed after launch and before the album opens, so the album lists kettle.png in the
        // Camera folder.
        MediaStoreStandIn.install();
        MediaStoreStandIn.addPicture("Camera", "kettle.png");
        XMPPTCPConnection friend = ChatHost.login(ChatHost.FRIEND, "phone");
        PacketCollector inbox = friend.createPacketCollector(new MessageTypeFilter(Message.Type.chat));
        try {
            ChatSessionHelper.getInstance().openChat(frame, ChatHost.FRIEND, false);
            ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(frame).getNextStartedActivity()).setup().get();
            // bq_imageview opens the panel grid, whose first item the next line taps.
            chat.findViewById(R.id.bq_imageview).performClick();
            GridView panel = (GridView) chat.findViewById(R.id.panel_grid_view);
            panel.performItemClick(panel.getAdapter().getView(0, null, panel), 0, 0); // 照片

            // The panel starts the album for a result, so its intent is taken from the for-result
            // record.
            Intent albumIntent = shadowOf(chat).getNextStartedActivityForResult().intent;
            AblumRecentActivity album = Robolectric.buildActivity(AblumRecentActivity.class, albumIntent).setup().get();
            GridView photos = (GridView) album.findViewById(R.id.photo_grid);
            // The picture is taken at position 1, so the wait needs at least two items.
            ChatHost.waitFor("the album lists the picture", () -> photos.getAdapter() != null && photos.getAdapter().getCount() > 1);
            photos.performItemClick(photos.getAdapter().getView(1, null, photos), 1, 1);

            CameraPreviewActivity preview = Robolectric.buildActivity(CameraPreviewActivity.class,
                    shadowOf(album).getNextStartedActivity()).setup().get();
            ImageView shown = (ImageView) preview.findViewById(R.id.photo_view);
            ChatHost.waitFor("the preview shows the picture", () -> shown.getDrawable() != null);
            // The action bar's custom view is the control that sends the previewed picture.
            preview.getSupportActionBar().getCustomView().performClick();

            Packet[] got = {null};
            // pollResult returns null at once when nothing is queued, so waitFor keeps polling.
            // The one-slot array lets the lambda keep the packet it took.
            ChatHost.waitFor("the friend gets the picture's id", () -> (got[0] = inbox.pollResult()) != null);
            String sent = got[0].toXML().toString();
            // Both ids must appear as form values in the sent XML, which is also printed as the
            // failure message.
            assertTrue(sent, sent.contains("<value>img-7001</value>") && sent.contains("<value>img-7001-s</value>"));

            // the friend sends it back: the chat fetches it from the message server and shows it
            Message back = new Message(ChatHost.USER + "@" + ChatHost.DOMAIN, Message.Type.chat);
            back.setBody(((Message) got[0]).getBody());
            // The jabber:x:data form carries the ids the app downloads the picture by.
            back.addExtension(got[0].getExtension("jabber:x:data"));
            friend.sendPacket(back);
            ListView messages = (ListView) chat.findViewById(R.id.chat_listview);
            ChatHost.waitFor("the chat shows the downloaded picture", () -> receivedImage(messages));
        } finally {
            inbox.cancel();
            friend.disconnect();
        }
    }

    /** Whether a picture row shows the message server's picture (its red, not a placeholder). */
    static boolean receivedImage(ListView list) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            // Each row is built fresh. Rows without chat_tv_image give null from findViewById and
            // are skipped.
            ImageView image = (ImageView) list.getAdapter().getView(i, null, list).findViewById(R.id.chat_tv_image);
            if (image != null && image.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0) == Color.rgb(200, 60, 60)) {
                return true;
            }
        }
        return false;
    }
}
