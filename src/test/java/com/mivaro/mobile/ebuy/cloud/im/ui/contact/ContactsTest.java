/*
 * Covers the contacts tab's add-friend flow on the main frame. addFriend opens the search screen
 * from the frame's menu. The tests search members by phone number and open the member's card from
 * the result. They also check that an empty search is refused with a toast and that an unknown
 * number shows the no-contact text. A last test clears 新的朋友 when it has no requests, which only
 * brings up a notice.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.contact;

import static com.mivaro.mobile.ebuy.cloud.im.ImScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.ui.me.WeiBoCarteActivity;
import com.mivaro.mobile.ebuy.cloud.ui.frame.FrameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The contacts tab of the main frame and the add-friend screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    /**
     * Every search test starts from a freshly launched frame and its search menu item, so no
     * screen state carries over between tests.
     */
    private FriendsAddActivity addFriend() throws Exception {
        FrameActivity frame = frame();
        shadowOf(frame).clickMenuItem(R.id.im_msg_menu_item_search);
        return next(frame, FriendsAddActivity.class);
    }

    @Test
    public void aMemberSearchedByPhoneShows() throws Exception {
        FriendsAddActivity add = addFriend();
        ((EditText) add.findViewById(R.id.search_edit_text)).setText("13800000002");
        add.findViewById(R.id.search_btn).performClick();
        SearchResultActivity result = next(add, SearchResultActivity.class);
        idleUntil(() -> texts(result).contains("Xiaoming"));
        assertTrue(texts(result).contains("Xiaoming"));
        assertTrue(texts(result).contains("周末逛新街口"));
        // the member's row (after the list's header row) opens the member's card
        ListView list = (ListView) result.findViewById(R.id.friendsListView);
        // Header rows come first in a ListView's positions, so the first member sits at the header
        // count. With one header, the member is position 1.
        int row = list.getHeaderViewsCount();
        // The row view comes straight from the adapter, so the click works without a laid-out
        // list. Position and id are both set to the row index.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        Intent card = shadowOf(result).getNextStartedActivity();
        assertEquals(WeiBoCarteActivity.class.getName(), card.getComponent().getClassName());
        // The card is opened for the member's user id, not for the phone number that was searched.
        assertEquals("7000000002", card.getStringExtra("userId"));
    }

    @Test
    public void anEmptySearchIsRefusedAndAnUnknownOneFindsNoContact() throws Exception {
        FriendsAddActivity add = addFriend();
        // With the field left empty, the screen shows a toast and starts no result screen. The
        // null next activity confirms nothing was launched.
        add.findViewById(R.id.search_btn).performClick();
        assertEquals(add.getString(R.string.im_contact_phonenumbercannotbenull), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(add).getNextStartedActivity());

        ((EditText) add.findViewById(R.id.search_edit_text)).setText("13900000000");
        add.findViewById(R.id.search_btn).performClick();
        SearchResultActivity result = next(add, SearchResultActivity.class);
        idleUntil(() -> texts(result).contains("没有找到符合搜索条件的联系人"));
        assertTrue(texts(result).contains("没有找到符合搜索条件的联系人"));
    }

    @Test
    public void newFriendsWithNoRequestsHaveNothingToClear() throws Exception {
        FrameActivity frame = frame();
        frame.findViewById(R.id.friend_new_friend_layout).performClick();
        NewFriendsAcitivity newFriends = next(frame, NewFriendsAcitivity.class);
        idle();
        assertEquals(newFriends.getString(R.string.my_new_friends), newFriends.getTitle().toString());
        // Clearing with no records only shows a notice and removes nothing.
        shadowOf(newFriends).clickMenuItem(R.id.clear);
        assertEquals("无新的朋友记录，无须清空。", ShadowToast.getTextOfLatestToast());
    }
}
