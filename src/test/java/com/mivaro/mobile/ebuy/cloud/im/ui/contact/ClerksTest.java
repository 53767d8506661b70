/*
 * Drives the contacts tab's clerks screen through Robolectric against a live IM server reached
 * through ChatHost. The first test starts with no friends and a clerks screen showing its empty
 * notice. It keeps that screen built but paused while a member's subscribe request is accepted in
 * 新的朋友, then resumes it and expects the new friend to be listed. The second test befriends the
 * member first, then opens the clerks list and the add-clerk screen, which lists nearby clerks.
 * Name-ascending order runs the empty-list test first.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.contact;

import static com.mivaro.mobile.ebuy.cloud.im.ImScreens.*;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.mivaro.mobile.ebuy.cloud.ChatHost;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.im.ui.groupchat.GroupsTest;
import com.mivaro.mobile.ebuy.cloud.ui.frame.FrameActivity;

import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The contacts tab's clerks: the user's clerks, and clerks near the device to add. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the device's contacts last the class: the empty list is seen first
public class ClerksTest {

    /** With no clerks yet, a member the user accepts in 新的朋友 shows when the user comes back to the clerks. */
    @Test
    @org.robolectric.annotation.Config(shadows = com.mivaro.mobile.ebuy.cloud.AccountTokenShadow.class)
    public void aClerkAcceptedWhileTheListIsEmptyShowsOnReturn() throws Exception {
        ChatHost.unfriend(ChatHost.FRIEND, ChatHost.FRIEND2); // runs first (by name): no clerks on the device
        FrameActivity frame = ChatHost.launch();
        XMPPTCPConnection member = ChatHost.login(ChatHost.FRIEND, "phone");
        // Manual mode keeps the member's Smack client from answering subscription requests by
        // itself, so only what the app sends changes the friendship.
        member.getRoster().setSubscriptionMode(Roster.SubscriptionMode.manual);
        try {
            frame.findViewById(R.id.friend_clerks_layout).performClick();
            // The clerks screen is built from the intent the frame just started, and setup() takes
            // it through create, start and resume. The controller is kept so the same instance can
            // be paused and resumed later.
            ActivityController<ClerksAcitivity> clerks = org.robolectric.Robolectric.buildActivity(ClerksAcitivity.class,
                    shadowOf(frame).getNextStartedActivity()).setup();
            assertTrue(texts(clerks.get()).contains("你还没有专属店员"));
            // The activity is paused, not destroyed, so the resume below must refresh the list it
            // first showed empty.
            clerks.pause(); // the user goes to 新的朋友

            Presence request = new Presence(Presence.Type.subscribe);
            request.setTo(ChatHost.USER + "@" + ChatHost.DOMAIN);
            // The extension carries the request text Base64-encoded and the source "1", the same
            // shape as the app's own requests.
            request.addExtension(new com.mivaro.mobile.ebuy.cloud.client.etop.ex.PresenceRequireExtension(
                    java.util.Base64.getEncoder().encodeToString("Xiaoming".getBytes("UTF-8")), "1"));
            member.sendPacket(request);
            // New friends is opened only once the badge shows, since before that its list could
            // still be empty.
            ChatHost.waitFor("新的朋友 marks the request",
                    () -> frame.findViewById(R.id.new_friends_badge).getVisibility() == android.view.View.VISIBLE);
            frame.findViewById(R.id.friend_new_friend_layout).performClick();
            NewFriendsAcitivity newFriends = next(frame, NewFriendsAcitivity.class);
            android.widget.ListView list = (android.widget.ListView) newFriends.findViewById(R.id.new_list);
            // The adapter must hold exactly the one request, so the button found below belongs to
            // it.
            idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
            list.findViewById(R.id.btn_add).performClick();
            ChatHost.waitFor("the friend shows in the contacts", () -> texts(frame.findViewById(R.id.friend_list_listview)).contains("Xiaoming"));

            // Resuming and then idling lets the clerks screen reload its list on the main looper
            // before it is read.
            clerks.resume();
            idle();
            assertTrue(texts(clerks.get()).contains("Xiaoming"));
        } finally {
            member.disconnect();
            ChatHost.stop();
        }
    }

    /**
     * Runs after the empty-list test because its name sorts later, so the device already has a
     * friend stored.
     */
    @Test
    public void theClerksShowAndNearbyClerksAreOffered() throws Exception {
        GroupsTest.befriend(ChatHost.FRIEND);
        FrameActivity frame = ChatHost.launch();
        ChatHost.waitFor("the friend shows in the contacts", () -> texts(frame).contains("Xiaoming"));
        frame.findViewById(R.id.friend_clerks_layout).performClick();
        ClerksAcitivity clerks = next(frame, ClerksAcitivity.class);
        idle();
        assertTrue(texts(clerks).contains("Xiaoming"));
        // The menu's add-clerk item starts ClerkAddActivity, which is built here from the intent
        // the clerks screen started.
        shadowOf(clerks).clickMenuItem(R.id.action_dianyuan_add_dianyuan);
        ClerkAddActivity add = org.robolectric.Robolectric.buildActivity(ClerkAddActivity.class,
                GroupsTest.started(clerks, ClerkAddActivity.class)).setup().get();
        // located by the device's location service (bound by the launcher's host), the clerks near it (the member server's nearby search)
        ChatHost.waitFor("nearby clerks show", () -> texts(add).contains("Clerk Wang"));
        // Each nearby clerk comes with a distance band, and the one expected here is 400米以内.
        assertTrue(texts(add).contains("400米以内"));
    }
}
