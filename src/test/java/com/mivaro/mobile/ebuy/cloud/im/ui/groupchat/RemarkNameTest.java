/*
 * Drives the remark-name screen end to end against the running chat host. A friend is made, and
 * the main frame waits until that friend shows. The remark screen is then built with the friend's
 * id and current name, edited and saved. The result is checked in order: the toast and the local
 * alias, then the roster that a second login of the same user reads, then the contacts of the
 * frame opened first. The second connection is disconnected even when its wait fails.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.groupchat;

import static com.mivaro.mobile.ebuy.cloud.im.ImScreens.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.mivaro.mobile.ebuy.cloud.ChatHost;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.im.chat.FriendManager;
import com.mivaro.mobile.ebuy.cloud.ui.frame.FrameActivity;

import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A friend's remark name: saved by the member server, kept on the IM server's roster and shown in the contacts. */
@RunWith(RobolectricTestRunner.class)
public class RemarkNameTest {

    @Test
    public void aRemarkNameIsSavedAndShownForTheFriend() throws Exception {
        // The friendship has to exist before the frame is launched, because the wait below looks
        // for the friend in its contacts.
        GroupsTest.befriend(ChatHost.FRIEND);
        FrameActivity frame = ChatHost.launch();
        ChatHost.waitFor("the friend shows in the contacts", () -> texts(frame).contains("Xiaoming"));

        // the screen's entry in the manifest, with the extras it reads
        Intent open = new Intent(frame, ModifyRemarkNameActivity.class).putExtra("mUserId", ChatHost.FRIEND)
                .putExtra("mUserName", "Xiaoming");
        // The screen is built from an explicit intent, so its id and name extras are the only
        // input it gets; the field starts with the name given here.
        ModifyRemarkNameActivity remark = Robolectric.buildActivity(ModifyRemarkNameActivity.class, open).setup().get();
        EditText input = (EditText) remark.findViewById(R.id.messageInputTxt);
        assertEquals("Xiaoming", input.getText().toString());
        input.setText("Ming");
        // Clicking the action bar's custom view triggers the save, and the screen finishes once
        // the save has answered, which the next wait watches for.
        remark.getSupportActionBar().getCustomView().performClick();
        ChatHost.waitFor("the remark is saved", remark::isFinishing);
        assertEquals(remark.getString(R.string.ui_msg_group_remark_name_sucess), ShadowToast.getTextOfLatestToast());
        assertEquals("Ming", FriendManager.getInstance().getFriendAlias(ChatHost.FRIEND));

        // the user's roster on the IM server names the friend by the remark
        XMPPTCPConnection other = ChatHost.login(ChatHost.USER, "tablet");
        try {
            // A separate login under another resource reads the roster as the server keeps it,
            // apart from the app's own connection; the entry is looked up by the friend's full id.
            ChatHost.waitFor("the roster names the remark", () -> "Ming".equals(
                    other.getRoster().getEntry(ChatHost.FRIEND + "@" + ChatHost.DOMAIN).getName()));
        } finally {
            other.disconnect();
        }
        // The frame's contacts catch up later than the server, so this is waited for last.
        ChatHost.waitFor("the contacts show the remark", () -> texts(frame).contains("Ming"));
    }
}
