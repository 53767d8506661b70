/*
 * Runs friend requests both ways between the app's user and members logged in through Smack, all
 * starting as strangers. Each member's roster uses manual subscription mode, and a presence
 * collector captures what the app sends. The contacts tab's count is read before and after to
 * check that exactly one contact was added. In the unverified case the member's own verification
 * setting is changed on the IM server, then set back to "1" in finally. The app is stopped after
 * each test.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.contact;

import static com.mivaro.mobile.ebuy.cloud.im.ImScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.AccountTokenShadow;
import com.mivaro.mobile.ebuy.cloud.AuthedActivity;
import com.mivaro.mobile.ebuy.cloud.ChatHost;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.client.etop.ex.PresenceRequireExtension;
import com.mivaro.mobile.ebuy.cloud.client.etop.ex.SettingIQ;
import com.mivaro.mobile.ebuy.cloud.ui.frame.FrameActivity;
import com.mivaro.mobile.ebuy.cloud.ui.me.WeiBoCarteActivity;

import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.RosterPacket;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Base64;

/**
 * A friend request, both ways, to the friend in the contacts tab: the user asks a member from the
 * member's card (加为好友) and the member accepts on its own client; a member asks the user with a
 * reason and the user accepts in 新的朋友; a member who set its requests unverified is asked without the
 * form. The user and the members start as strangers on the IM server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AccountTokenShadow.class)
public class FriendRequestTest {

    /**
     * The user's bare JID, the address members send presences to and look up in their own roster.
     */
    private static final String USER_JID = ChatHost.USER + "@" + ChatHost.DOMAIN;

    @After
    public void appGoes() {
        ChatHost.stop();
    }

    @Test
    public void aMemberAskedFromTheCardAcceptsAndShowsInTheContacts() throws Exception {
        // Both members are removed first, so the user starts with neither as a friend.
        ChatHost.unfriend(ChatHost.FRIEND, ChatHost.FRIEND2);
        FrameActivity frame = ChatHost.launch();
        XMPPTCPConnection member = ChatHost.login(ChatHost.FRIEND, "phone");
        member.getRoster().setSubscriptionMode(Roster.SubscriptionMode.manual);
        // Collects every presence the member receives, including the request and the reason it
        // carries.
        PacketCollector presences = member.createPacketCollector(new PacketTypeFilter(Presence.class));
        try {
            // Read before the request, since the other test may already have added a member and
            // changed the count.
            String before = count(frame);
            shadowOf(frame).clickMenuItem(R.id.im_msg_menu_item_search);
            FriendsAddActivity add = next(frame, FriendsAddActivity.class);
            ((EditText) add.findViewById(R.id.search_edit_text)).setText("13800000002");
            add.findViewById(R.id.search_btn).performClick();
            SearchResultActivity result = next(add, SearchResultActivity.class);
            idleUntil(() -> texts(result).contains("Xiaoming"));
            ListView list = (ListView) result.findViewById(R.id.friendsListView);
            // The first row after the headers is the member searched by phone.
            int row = list.getHeaderViewsCount();
            list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
            WeiBoCarteActivity card = next(result, WeiBoCarteActivity.class);

            // 加为好友: the member has set nothing, so the IM server answers the app's default (verify): the form
            card.findViewById(R.id.carte_ask_friend).performClick();
            ChatHost.waitFor("the request form shows",
                    () -> card.findViewById(R.id.carte_add_friend_layout).getVisibility() == View.VISIBLE);
            ((EditText) card.findViewById(R.id.carte_message_input)).setText("Shopper here");
            card.findViewById(R.id.carte_add_friend).performClick();
            // The alert appears once the request with its message has been sent.
            assertEquals("好友申请已发送，等待对方验证", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

            // The reason reaches the member Base64-encoded and is decoded before comparing with
            // what was typed.
            assertEquals("Shopper here", new String(Base64.getDecoder().decode(ChatHost.requestReason(presences)), "UTF-8"));

            // the member accepts on its own client and asks back
            Presence accept = new Presence(Presence.Type.subscribed);
            accept.setTo(USER_JID);
            member.sendPacket(accept);
            Presence askBack = new Presence(Presence.Type.subscribe);
            askBack.setTo(USER_JID);
            member.sendPacket(askBack);
            ChatHost.waitFor("the friend shows in the contacts", () -> contacts(frame).contains("Xiaoming"));
            // Exactly one contact more, e.g. "1位联系人" before becomes "2位联系人".
            assertEquals(more(before), count(frame));
            // The member's roster now holds the user with subscription both.
            assertEquals(RosterPacket.ItemType.both, member.getRoster().getEntry(USER_JID).getType());
        } finally {
            presences.cancel();
            member.disconnect();
        }
    }

    @Test
    public void aMemberWhoTakesRequestsUnverifiedIsAskedWithoutTheForm() throws Exception {
        ChatHost.unfriend(ChatHost.FRIEND, ChatHost.FRIEND2);
        // The member logs in before the app launches so its setting is on the server before the
        // card asks for it.
        XMPPTCPConnection member = ChatHost.login(ChatHost.FRIEND2, "phone");
        member.getRoster().setSubscriptionMode(Roster.SubscriptionMode.manual);
        PacketCollector presences = member.createPacketCollector(new PacketTypeFilter(Presence.class));
        try {
            // the member's own IM settings: friend requests need no verification
            ChatHost.keepVerify(member, "0");

            FrameActivity frame = ChatHost.launch();
            // The card is opened directly by user id, without the search screen.
            AuthedActivity.openUserProfile(ChatHost.FRIEND2, "0", frame);
            WeiBoCarteActivity card = next(frame, WeiBoCarteActivity.class);
            card.findViewById(R.id.carte_ask_friend).performClick();
            // Without the form, the button alone must produce a subscribe presence at the member.
            ChatHost.waitFor("the request goes without the form", () -> {
                Presence got = (Presence) presences.pollResult();
                return got != null && got.getType() == Presence.Type.subscribe;
            });
            assertEquals("好友申请已发送，等待对方验证", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
            // The request form never became visible.
            assertEquals(View.GONE, card.findViewById(R.id.carte_add_friend_layout).getVisibility());
        } finally {
            // The setting stays on the server across tests, so it is reset even when the test
            // fails.
            SettingIQ back = new SettingIQ(); // the run's IM server keeps it: back to the app's default
            back.setType(IQ.Type.SET);
            back.setmIsUsedVerify("1");
            member.sendPacket(back);
            presences.cancel();
            member.disconnect();
        }
    }

    @Test
    public void aMembersRequestAcceptedInNewFriendsShowsTheFriendInTheContacts() throws Exception {
        ChatHost.unfriend(ChatHost.FRIEND, ChatHost.FRIEND2);
        FrameActivity frame = ChatHost.launch();
        XMPPTCPConnection member = ChatHost.login(ChatHost.FRIEND2, "phone");
        member.getRoster().setSubscriptionMode(Roster.SubscriptionMode.manual);
        try {
            String before = count(frame);
            // the member asks with a reason, Base64 as the app writes it, found by phone (source 1)
            Presence request = new Presence(Presence.Type.subscribe);
            request.setTo(USER_JID);
            request.addExtension(new PresenceRequireExtension(
                    Base64.getEncoder().encodeToString("Lili from the store".getBytes("UTF-8")), "1"));
            member.sendPacket(request);
            ChatHost.waitFor("新的朋友 marks the request",
                    () -> frame.findViewById(R.id.new_friends_badge).getVisibility() == View.VISIBLE);

            frame.findViewById(R.id.friend_new_friend_layout).performClick();
            NewFriendsAcitivity newFriends = next(frame, NewFriendsAcitivity.class);
            ListView list = (ListView) newFriends.findViewById(R.id.new_list);
            // Only this member's request is listed, so row 0 and the first btn_add both belong to
            // it.
            idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
            View row = list.getAdapter().getView(0, null, list);
            // The row shows the decoded reason, not the Base64 that was sent.
            assertEquals("Lili from the store", ((TextView) row.findViewById(R.id.message)).getText().toString());
            list.findViewById(R.id.btn_add).performClick(); // the row the list shows

            ChatHost.waitFor("the friend shows in the contacts", () -> contacts(frame).contains("Lili"));
            assertEquals(more(before), count(frame));
            // The accept must also reach the member's roster as a mutual subscription, which may
            // arrive after the contacts list updates.
            ChatHost.waitFor("the member's client has the user as a friend", () -> member.getRoster().getEntry(USER_JID) != null
                    && member.getRoster().getEntry(USER_JID).getType() == RosterPacket.ItemType.both);
        } finally {
            member.disconnect();
        }
    }

    /** The count line with one contact more (the class's other test may have added its member). */
    private static String more(String count) {
        // Removes the 位联系人 suffix, adds one and puts the suffix back: "3位联系人" gives "4位联系人". Text
        // that isn't a number plus the suffix throws NumberFormatException.
        return (Integer.parseInt(count.replace("位联系人", "")) + 1) + "位联系人";
    }

    /** The contacts tab's count line. */
    private static String count(FrameActivity frame) {
        // The count line as displayed, compared as text including its suffix.
        return ((TextView) frame.findViewById(R.id.friend_count)).getText().toString();
    }

    /** The texts of the contacts tab's list. */
    private static java.util.List<String> contacts(FrameActivity frame) {
        return texts(frame.findViewById(R.id.friend_list_listview));
    }
}
