/*
 * Follows 加好友 from the phone-contacts screen for a contact whose number belongs to a member. The
 * member has the server's default and wants verification. The fake address book is registered as
 * the contacts provider. The match screen leads to the contacts list, and the contact's add button
 * brings up a message dialog. Sending the dialog delivers a subscribe presence to the member,
 * whose Base64 reason is decoded and compared. The app is stopped after the test.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.contact;

import static com.mivaro.mobile.ebuy.cloud.im.ImScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.mivaro.mobile.ebuy.cloud.ChatHost;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.ui.frame.FrameActivity;

import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.util.Base64;
import java.util.List;

/** 加好友 on a phone contact who is a member asking for verification: the message form, then the request. */
@RunWith(RobolectricTestRunner.class)
public class MobileContactAddFriendTest {

    @After
    public void appGoes() {
        ChatHost.stop();
    }

    @Test
    public void aContactAskingForVerificationGetsTheRequestWithTheMessage() throws Exception {
        // Xiaoming is removed first so 张三 shows as addable, not already added.
        ChatHost.unfriend(ChatHost.FRIEND);
        // Contacts queries now return the test address book's three entries.
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new MobileContactsTest.AddressBook());
        FrameActivity frame = ChatHost.launch();
        XMPPTCPConnection member = ChatHost.login(ChatHost.FRIEND, "phone"); // 张三's phone is the member's
        // Manual mode keeps the member's client from accepting the request itself.
        member.getRoster().setSubscriptionMode(Roster.SubscriptionMode.manual);
        // Created before the request, so the presence carrying the message is not missed.
        PacketCollector presences = member.createPacketCollector(new PacketTypeFilter(Presence.class));
        try {
            shadowOf(frame).clickMenuItem(R.id.im_msg_menu_item_search);
            FriendsAddActivity add = next(frame, FriendsAddActivity.class);
            add.findViewById(R.id.addfriend_contact).performClick();
            MobileContactsMatchActivity match = next(add, MobileContactsMatchActivity.class);
            // Matching runs in the background and starts the contacts screen only when it is done.
            match.findViewById(R.id.friend_match_button).performClick();
            // next() needs an activity already started, so the main looper is idled until one is
            // queued.
            idleUntil(() -> shadowOf(match).peekNextStartedActivity() != null);
            MobileContactsAcitivity contacts = next(match, MobileContactsAcitivity.class);
            ListView list = (ListView) contacts.findViewById(R.id.contacts_list);
            // The adapter must hold all three address-book contacts before rows are read.
            idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
            // Lays the adapter's rows out as the list's children, so the add button clicked below
            // belongs to a row the list really shows.
            shadowOf(list).populateItems();
            View row = null;
            // Keeps the last child that shows 张三. The assertion below fails if no row does.
            for (int i = 0; i < list.getChildCount(); i++) {
                if (texts(list.getChildAt(i)).contains("张三")) row = list.getChildAt(i);
            }
            assertNotNull(row);
            row.findViewById(R.id.add_friend).performClick(); // 加好友

            // the member has set nothing: the IM server answers the app's default (verify), the message form
            ChatHost.waitFor("the message form shows", () -> ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.content) != null);
            Dialog form = ShadowDialog.getLatestDialog();
            // The form offers 发送 and 取消.
            assertTrue(texts(form.getWindow().getDecorView()).containsAll(List.of("发送", "取消")));
            ((EditText) form.findViewById(R.id.content)).setText("From your contacts");
            form.findViewById(R.id.send).performClick();

            // The typed message reaches the member as the request's reason, Base64-encoded.
            assertEquals("From your contacts", new String(Base64.getDecoder().decode(ChatHost.requestReason(presences)), "UTF-8"));
        } finally {
            presences.cancel();
            member.disconnect();
        }
    }
}
