/*
 * A Robolectric test that walks from the contacts tab to a followed public account's chat and
 * checks the menu bar. It relies on the ImScreens helpers frame, next, idleUntil and texts. The
 * test clicks the public accounts entry and takes the activity that was started. It waits until
 * the account's row shows and FriendManager knows the account, then clicks the row to open
 * ChatActivity. Once the menu bar has children, it checks that the bar replaces the input panel
 * and that its first button starts the web page screen with the expected extras.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.chat;

import static com.mivaro.mobile.ebuy.cloud.im.ImScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.im.chat.FriendManager;
import com.mivaro.mobile.ebuy.cloud.im.ui.contact.PublicAccountsActivity;
import com.mivaro.mobile.ebuy.cloud.ui.frame.FrameActivity;
import com.mivaro.mobile.ebuy.cloud.ui.me.UnifyWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * Job 2: a followed public account's chat (contacts tab → 公众号 → the account) asks the account's
 * menu (passport's ppmMenu/queryPpmMenuList.do); once it is loaded, the chat's bar shows its
 * buttons in place of the input, and a "view" button opens its page.
 */
@RunWith(RobolectricTestRunner.class)
public class PublicMenuTest {

    /** The followed account 云购家电 (the served list of followed accounts). */
    static final String ACCOUNT = "8000000102";

    @Test
    public void theAccountsMenuReplacesTheInputAndOpensItsPage() throws Exception {
        FrameActivity frame = frame();
        frame.findViewById(R.id.friend_public_accounts_layout).performClick();
        PublicAccountsActivity accounts = next(frame, PublicAccountsActivity.class);
        // Both conditions must hold before the click: the row must be listed, and the account must
        // be in FriendManager under ACCOUNT.
        idleUntil(() -> texts(accounts).contains("云购家电") && FriendManager.getInstance().getFriend(ACCOUNT) != null);
        // listView is a private field of the accounts screen, so it is read by reflection.
        ListView list = ReflectionHelpers.getField(accounts, "listView");
        int position = position(list, "云购家电");
        // getChildAt indexes only the attached rows, so the first visible position is subtracted.
        // For example, position 5 with first visible 3 is child 2.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);

        ChatActivity chat = next(accounts, ChatActivity.class);
        ViewGroup bar = (ViewGroup) chat.findViewById(R.id.tab_layout);
        // The bar is empty until the menu request returns, so its visibility and labels are only
        // checked after it has children.
        idleUntil(() -> bar.getChildCount() > 0);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // While the menu is shown, the input panel must be hidden rather than shown next to the
        // bar.
        assertEquals(View.GONE, chat.findViewById(R.id.panel_layout).getVisibility());
        assertTrue(texts(bar).toString(), texts(bar).contains("物流查询") && texts(bar).contains("家电优惠"));

        bar.getChildAt(0).performClick(); // 物流查询
        Intent page = shadowOf(chat).getNextStartedActivity();
        assertEquals(UnifyWebView.class.getName(), page.getComponent().getClassName());
        // The button's page address travels in the "loadUrl" extra.
        assertEquals("http://www.mall.example/logistics.html", page.getStringExtra("loadUrl"));
        // The default of 0 makes a missing "enterPage" extra fail against the expected 9.
        assertEquals(9, page.getIntExtra("enterPage", 0));
    }

    /** The list position of the row that shows text. */
    private static int position(ListView list, String text) {
        // Only rows attached to the list are scanned, so a row scrolled off screen is not found
        // and an AssertionError naming the text is thrown. The result is the first visible
        // position plus the child index.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getFirstVisiblePosition() + i;
            }
        }
        throw new AssertionError(text);
    }
}
