/*
 * Opens a member's card through AuthedActivity.openUserProfile, as the chat and contact screens
 * do, and checks what the card shows and offers. The card helper starts the main frame, opens the
 * profile and waits on the activity's cardLoaded flag, so each test reads views that the server's
 * answer has already filled. The @Before step makes the member a non-friend on the IM server.
 * Whether the card shows the friend layout or the status layout depends on the local FriendManager
 * record, which aFriendsCardTakesARemarkName inserts before opening.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me;

import static com.mivaro.mobile.ebuy.cloud.AccountJobsTest.open;
import static com.mivaro.mobile.ebuy.cloud.AccountJobsTest.runUntil;
import static com.mivaro.mobile.ebuy.cloud.ui.me.MemberScreensTest.next;
import static com.mivaro.mobile.ebuy.cloud.ui.me.MemberScreensTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;

import com.mivaro.mobile.ebuy.cloud.AccountJobsTest;
import com.mivaro.mobile.ebuy.cloud.AccountTokenShadow;
import com.mivaro.mobile.ebuy.cloud.AuthedActivity;
import com.mivaro.mobile.ebuy.cloud.ChatHost;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.im.chat.FriendManager;
import com.mivaro.mobile.ebuy.cloud.model.Friends;
import com.mivaro.mobile.ebuy.cloud.ui.frame.FrameActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** A member's card, opened the way the chat and contact screens open it (AuthedActivity.openUserProfile). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AccountTokenShadow.class)
public class WeiBoCarteTest {

    /** The member whose card the tests open is no friend on the IM server: a friend sync at the start would make it one. */
    @Before
    public void noFriends() throws Exception {
        // Runs before every test, so the card's friend state does not depend on the order the
        // tests run in.
        ChatHost.unfriend(ChatHost.FRIEND2);
    }

    /**
     * Opens the card with "0" as the second argument of openUserProfile and returns only once
     * cardLoaded is set; callers can then assert on text fields without polling them.
     */
    static WeiBoCarteActivity card(String userId) throws Exception {
        FrameActivity frame = AccountJobsTest.start();
        AuthedActivity.openUserProfile(userId, "0", frame);
        WeiBoCarteActivity card = open(WeiBoCarteActivity.class, next(WeiBoCarteActivity.class));
        runUntil(() -> card.cardLoaded);
        return card;
    }

    /** Asking to be friends from the card, with the IM server's answers: im/ui/contact/FriendRequestTest. */
    @Test
    public void aMembersCardShowsTheUser() throws Exception {
        WeiBoCarteActivity card = card("7000000003");
        assertEquals("Walker", text(card, R.id.carte_nick_name));
        assertEquals("爱逛街", text(card, R.id.carte_signature));
        assertEquals("苏州", text(card, R.id.carte_area));
        // The avatar fills in after the text fields, so it is polled on its own before its bitmap
        // is read.
        runUntil(() -> card.avatarView.getDrawable() != null);
        assertEquals(32, ((android.graphics.drawable.BitmapDrawable) card.avatarView.getDrawable()).getBitmap().getWidth());
        // The member is no friend: the friend (remark) layout is hidden and the status layout is
        // shown.
        assertEquals(View.GONE, card.findViewById(R.id.carte_friend_layout).getVisibility());
        assertEquals(View.VISIBLE, card.findViewById(R.id.carte_status_layout).getVisibility());
    }

    @Test
    public void aUserWhoTakesNoFriendsGetsTheTipAndAnUnknownAnswerTheQueryFailure() throws Exception {
        WeiBoCarteActivity card = card("7000000003");
        // The add-friend check answers through a "queryAddFriendVerify" broadcast; result "2"
        // shows the tip and hides the add-friend button.
        card.sendBroadcast(new Intent("queryAddFriendVerify").putExtra("result", "2"));
        runUntil(() -> card.tipLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, card.addFriendLayout.getVisibility());
        // Any result the card does not know, such as "x", ends in the query_verify_fail toast.
        card.sendBroadcast(new Intent("queryAddFriendVerify").putExtra("result", "x"));
        // Broadcasts arrive through the main looper, so the toast is polled for rather than read
        // at once.
        runUntil(() -> org.robolectric.shadows.ShadowToast.getLatestToast() != null);
        assertEquals(card.getString(R.string.query_verify_fail),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theCardsPhoneIsCalledAndTheCardSavedToTheContacts() throws Exception {
        WeiBoCarteActivity card = card("7000000003");
        assertEquals("13800000003", text(card, R.id.carte_phone));
        // A long press on the phone number opens a list of choices; item 0 dials the number with
        // ACTION_DIAL and a tel: URI.
        card.findViewById(R.id.carte_phone).performLongClick();
        AlertDialog choices = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(choices).clickOnItem(0);
        Intent dial = shadowOf(card).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000003", dial.getDataString());

        card.popupDialog.show();
        shadowOf(android.os.Looper.getMainLooper()).idle(); // the popup is drawn before a user taps it
        // Save builds an ACTION_INSERT contact intent from the card's nick name and phone.
        card.popupDialog.findViewById(R.id.btn_save).performClick();
        Intent save = shadowOf(card).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, save.getAction());
        assertEquals("Walker", save.getStringExtra(ContactsContract.Intents.Insert.NAME));
        assertEquals("13800000003", save.getStringExtra(ContactsContract.Intents.Insert.PHONE));
    }

    @Test
    public void anUnknownUsersCardShowsTheServersMessage() throws Exception {
        // 7000000009 is a member the server does not know, so the card is opened by hand here
        // instead of through card(), which would wait forever for cardLoaded.
        FrameActivity frame = AccountJobsTest.start();
        AuthedActivity.openUserProfile("7000000009", "0", frame);
        WeiBoCarteActivity card = open(WeiBoCarteActivity.class, next(WeiBoCarteActivity.class));
        // The server's message reaches the user in toastPopup, and cardLoaded stays false.
        runUntil(() -> card.toastPopup != null);
        assertEquals(false, card.cardLoaded);
        assertEquals("该用户不存在", ((android.widget.TextView) card.toastPopup.getContentView()
                .findViewById(R.id.textview)).getText().toString());
    }

    @Test
    public void aFriendsCardTakesARemarkName() throws Exception {
        FrameActivity frame = AccountJobsTest.start();
        // The local friend record must exist before the card opens, because the card chooses its
        // friend layout when it loads.
        FriendManager.getInstance().insertFriend(new Friends("7000000002", "", "", 1, "", 0, "",
                "", "", "", "", 1, 0, 1, System.currentTimeMillis(), null, "", 0, null, null));
        AuthedActivity.openUserProfile("7000000002", "0", frame);
        WeiBoCarteActivity card = open(WeiBoCarteActivity.class, next(WeiBoCarteActivity.class));
        runUntil(() -> card.cardLoaded);
        assertEquals(View.VISIBLE, card.findViewById(R.id.carte_friend_layout).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.carte_status_layout).getVisibility());
        ((EditText) card.findViewById(R.id.carte_remark_input)).setText("Neighbour");
        card.findViewById(R.id.carte_save_remark).performClick();
        runUntil(() -> text(card, R.id.carte_nick_name).equals("Neighbour"));
        assertEquals("Neighbour", text(card, R.id.carte_nick_name));
    }
}
