/*
 * Opens the emotion shop from a chat's emotion panel and checks a package's list row and its
 * detail. chatWithShopTapped builds a one-to-one chat the way the session list opens one, opens
 * the emotion panel and taps the shop button. It leaves the shop's start queued, so callers take
 * it with next(). The test in this class then checks the shop list and the detail screen. It also
 * checks that a package taken off sale can no longer be downloaded.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.emotion;

import static com.mivaro.mobile.ebuy.cloud.im.ImScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.im.model.Sessions;
import com.mivaro.mobile.ebuy.cloud.im.ui.chat.ChatActivity;
import com.mivaro.mobile.ebuy.cloud.model.Friends;
import com.mivaro.mobile.ebuy.cloud.ui.frame.FrameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The emotion shop, opened from a chat's emotion panel: the shop's packages and a package's detail from the message server. */
@RunWith(RobolectricTestRunner.class)
public class EmotionShopTest {

    /** A chat with a friend, its emotion panel's shop button tapped. */
    static ChatActivity chatWithShopTapped() throws Exception {
        FrameActivity frame = frame();
        // a chat with a friend, opened as the session list opens it
        Sessions session = new Sessions();
        // The one-to-one session's id is the friend's id, and session type 0 is how this method
        // sets up a one-to-one chat.
        session.setSessionId("7000000002");
        session.setSessionType(0);
        Friends friend = new Friends();
        friend.setFriendId("7000000002");
        friend.setFriendName("Xiaoming");
        Bundle bundle = new Bundle();
        bundle.putSerializable("SESSION", session);
        // The members array holds null in slot 0 and the friend in slot 1, in the form the chat
        // reads from the session list.
        bundle.putSerializable("MEMBERS", new Friends[] {null, friend});
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                new Intent(frame, ChatActivity.class).putExtras(bundle)).setup().get();
        // Opens the emotion panel. The shop button is inside this panel.
        chat.findViewById(R.id.change_chat_type).performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle(); // the panel is drawn before a user taps its tab
        // The shop button only queues the shop screen's start, and this method does not wait for
        // it.
        chat.findViewById(R.id.component_menu_store).performClick();
        return chat;
    }

    @Test
    public void theChatsPanelOpensTheShopWithItsPackages() throws Exception {
        ChatActivity chat = chatWithShopTapped();
        EmotionShopListActivity shop = next(chat, EmotionShopListActivity.class);
        // The shop's packages arrive asynchronously, so the test waits for one known name first.
        idleUntil(() -> texts(shop).contains("Office Cat"));
        assertTrue(texts(shop).contains("A cat at work"));
        // The price is shown as formatted text with two decimals.
        assertTrue(texts(shop).contains("2.00"));

        android.widget.ListView list = (android.widget.ListView) shop.findViewById(R.id.store_list);
        // The last matching row wins, and the row stays -1 if no row holds the name.
        int row = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (texts(list.getAdapter().getView(i, null, list)).contains("Office Cat")) row = i;
        }
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        EmotionShopDetailActivity detail = next(shop, EmotionShopDetailActivity.class);
        // the package's detail from the message server
        idleUntil(() -> texts(detail).contains("A cat at work"));
        assertTrue(texts(detail).contains("Office Cat"));
        assertTrue(texts(detail).contains("下载"));

        // the shop takes the package off sale before it is downloaded
        detail.findViewById(R.id.detail_button).performClick();
        // The shop answers the download request with an off-sale state. The screen then relabels
        // and disables the button and shows a toast.
        idleUntil(() -> texts(detail).contains("已下架"));
        assertEquals("该表情已下架，不可下载", ShadowToast.getTextOfLatestToast());
        assertFalse(detail.findViewById(R.id.detail_button).isEnabled());
    }
}
