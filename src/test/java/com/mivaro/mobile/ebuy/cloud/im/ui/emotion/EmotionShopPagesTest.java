/*
 * Checks that the emotion shop list loads pages one after another. Before the shop opens, a system
 * property points the shop's server at this test's page documents. These documents count three
 * packages but return two on the first page. The list must then ask for the next page on its own,
 * and the test waits until the adapter holds all three.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.emotion;

import static com.mivaro.mobile.ebuy.cloud.im.ImScreens.*;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.im.ui.chat.ChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

/** The emotion shop's list in pages: the list's end asks the shop for the next page (the test's own documents). */
@RunWith(RobolectricTestRunner.class)
public class EmotionShopPagesTest {

    @Test
    public void theShopsNextPageComesAtTheListsEnd() throws Exception {
        ChatActivity chat = EmotionShopTest.chatWithShopTapped();
        // the shop counts 3 packages and its first page brings 2: the next page is asked from 3
        System.setProperty("shop.server.data", new File("src/test/resources/emotion/pages").getAbsolutePath());
        try {
            EmotionShopListActivity shop = next(chat, EmotionShopListActivity.class);
            // The list reaches 3 only after the first page's 2 rows are joined by the next page's
            // 1.
            idleUntil(() -> shop.listAdapter.getCount() == 3);
            ListView list = (ListView) shop.findViewById(R.id.store_list);
            // Index 2 is the third package, which only the second page supplies.
            assertTrue(texts(list.getAdapter().getView(2, null, list)).containsAll(List.of("Sleepy Dog", "A dog that naps")));
        } finally {
            // Cleared in finally, so later tests in the same JVM use the default documents again.
            System.clearProperty("shop.server.data");
        }
    }
}
