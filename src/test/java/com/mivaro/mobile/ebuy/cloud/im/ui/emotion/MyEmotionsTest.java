/*
 * Checks that the "my emotions" screen, reached from the shop's title button, is empty before any
 * download. It also checks that its edit button is turned off while there is nothing to edit. The
 * screen is reached through EmotionShopTest's chat, and each screen is taken with next().
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.emotion;

import static com.mivaro.mobile.ebuy.cloud.im.ImScreens.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.Button;
import android.widget.ListView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.im.ui.chat.ChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** "My emotions", opened from the emotion shop's title button. */
@RunWith(RobolectricTestRunner.class)
public class MyEmotionsTest {

    @Test
    public void myEmotionsFromTheShopHoldNoneBeforeADownload() throws Exception {
        ChatActivity chat = EmotionShopTest.chatWithShopTapped();
        EmotionShopListActivity shop = next(chat, EmotionShopListActivity.class);
        // The title button is the action bar's custom view, not a menu item.
        shop.getSupportActionBar().getCustomView().performClick();
        MyStoreEmotionListActivity mine = next(shop, MyStoreEmotionListActivity.class);
        // Compares against the string resource, so the check holds in any locale the resources
        // provide.
        assertEquals(mine.getString(R.string.store_emotion_title), mine.getTitle().toString());
        assertEquals(0, ((ListView) mine.findViewById(R.id.managed_list)).getAdapter().getCount());
        assertEquals("编辑", ((Button) mine.getSupportActionBar().getCustomView()).getText().toString());
        // With no packages there is nothing to edit, so the edit button stays disabled.
        assertFalse(mine.getSupportActionBar().getCustomView().isEnabled());
    }
}
