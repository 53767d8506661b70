/*
 * Covers the public accounts screens reached from the contacts tab. followed() opens the list of
 * followed accounts and waits until the server's answer has been drawn, so both tests start from a
 * loaded list. The search test then moves on through the add screen to the result screen. It uses
 * the menu item and the search button, and checks the empty-input guard along the way.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.contact;

import static com.mivaro.mobile.ebuy.cloud.im.ImScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.ui.frame.FrameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Public accounts: the 公众号 row of the main frame's contacts tab, and their search. */
@RunWith(RobolectricTestRunner.class)
public class PublicAccountsTest {

    /**
     * Returns only after a known account name is on screen, so callers can assert on the list
     * without waiting again.
     */
    private PublicAccountsActivity followed() throws Exception {
        FrameActivity frame = frame();
        frame.findViewById(R.id.friend_public_accounts_layout).performClick();
        PublicAccountsActivity accounts = next(frame, PublicAccountsActivity.class);
        // The list is filled asynchronously from the server, so the method polls until one known
        // account appears.
        idleUntil(() -> texts(accounts).contains("云购家电"));
        return accounts;
    }

    @Test
    public void followedAccountsShowUnderTheContactsTab() throws Exception {
        PublicAccountsActivity accounts = followed();
        assertEquals("公众账号", accounts.getTitle().toString());
        assertTrue(texts(accounts).contains("云购南京新街口店"));
        assertTrue(texts(accounts).contains("门店新品与活动"));
        assertTrue(texts(accounts).contains("家电类目的优惠"));
    }

    @Test
    public void aSearchFindsAccountsAndAnEmptyOneIsRefused() throws Exception {
        PublicAccountsActivity accounts = followed();
        // The search menu item of the followed list opens the add screen.
        shadowOf(accounts).clickMenuItem(R.id.search_public_account);
        PublicAccountsAddActivity add = next(accounts, PublicAccountsAddActivity.class);
        // The add screen loads suggested accounts by itself before anything is typed.
        idleUntil(() -> texts(add).contains("云购数码"));
        assertTrue(texts(add).contains("手机电脑新品"));
        add.findViewById(R.id.search_button).performClick();
        // An empty input is refused before any request: a toast appears and no screen is started.
        assertEquals("输入的内容不能为空", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity removes what it returns from the queue. Null here means the click
        // queued nothing.
        assertNull(shadowOf(add).getNextStartedActivity());

        ((EditText) add.findViewById(R.id.search_input)).setText("家电");
        // With text present, the same button starts the result screen, which the next() call
        // takes.
        add.findViewById(R.id.search_button).performClick();
        PublicAccountsSearchResultActivity result = next(add, PublicAccountsSearchResultActivity.class);
        idleUntil(() -> texts(result).contains("云购家电"));
        assertTrue(texts(result).contains("家电类目的优惠"));
        assertTrue(texts(result).contains("云购家电"));
    }
}
