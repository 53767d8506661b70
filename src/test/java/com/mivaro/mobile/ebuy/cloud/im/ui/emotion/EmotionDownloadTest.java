/*
 * Follows a free emotion package from the shop's detail screen to its two uses. It reuses
 * EmotionShopTest's chat that has the shop tapped. It then downloads a package and checks that a
 * newly built chat shows the package as a tab in the emotion panel. It also checks that the shop's
 * "my emotions" screen lists the package. The download state is kept by the app across screens,
 * which is why a second ChatActivity built afterwards sees it.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.emotion;

import static com.mivaro.mobile.ebuy.cloud.im.ImScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.im.ui.chat.ChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A free package downloaded from the emotion shop: unpacked, stored, offered in the chat's panel and in my emotions. */
@RunWith(RobolectricTestRunner.class)
public class EmotionDownloadTest {

    @Test
    public void aFreePackageDownloadedShowsInTheChatsPanelAndMyEmotions() throws Exception {
        ChatActivity chat = EmotionShopTest.chatWithShopTapped();
        LinearLayout packages = (LinearLayout) chat.findViewById(R.id.component_package_container);
        // Before the download, the panel has no package tabs, so the count below proves the
        // download added one.
        assertEquals(0, packages.getChildCount());

        EmotionShopListActivity shop = next(chat, EmotionShopListActivity.class);
        idleUntil(() -> texts(shop).contains("Happy Panda"));
        ListView list = (ListView) shop.findViewById(R.id.store_list);
        // The last row whose texts contain the name wins. The row stays -1 if no row matches.
        int row = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (texts(list.getAdapter().getView(i, null, list)).contains("Happy Panda")) row = i;
        }
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        EmotionShopDetailActivity detail = next(shop, EmotionShopDetailActivity.class);
        idleUntil(() -> texts(detail).contains("免费"));

        // the order server answers the free package with an order; the package comes down and is unpacked
        detail.findViewById(R.id.detail_button).performClick();
        // The download and unpacking finish off the main thread, so the test polls until the label
        // changes.
        idleUntil(() -> texts(detail).contains("已下载"));
        assertTrue(texts(detail).contains("已下载"));
        // A package already downloaded cannot be fetched again, so its button is turned off.
        assertFalse(detail.findViewById(R.id.detail_button).isEnabled());

        // a chat opened now offers the package in its panel: a tab whose page holds the package's two emotions
        ChatActivity again = Robolectric.buildActivity(ChatActivity.class, chat.getIntent()).setup().get();
        // This button toggles the chat's input over to the emotion panel.
        again.findViewById(R.id.change_chat_type).performClick();
        LinearLayout tabs = (LinearLayout) again.findViewById(R.id.component_package_container);
        // The panel's tabs are filled asynchronously, so the test waits for the single new tab.
        idleUntil(() -> tabs.getChildCount() == 1);
        assertEquals(1, tabs.getChildCount());
        tabs.getChildAt(0).performClick();
        idle();
        ViewPager pager = (ViewPager) again.findViewById(R.id.component_view_pager);
        // One pager page, because the package's two emotions fit on a single grid.
        assertEquals(1, pager.getAdapter().getCount());
        GridView page = (GridView) pager.getChildAt(0);
        assertEquals(2, page.getAdapter().getCount());

        // my emotions, from the shop's title button, list it
        shop.getSupportActionBar().getCustomView().performClick();
        MyStoreEmotionListActivity mine = next(shop, MyStoreEmotionListActivity.class);
        ListView mineList = (ListView) mine.findViewById(R.id.managed_list);
        assertEquals(1, mineList.getAdapter().getCount());
        assertTrue(texts(mineList.getAdapter().getView(0, null, mineList)).contains("Happy Panda"));
    }
}
