package com.mivaro.mobile.ebuy.cloud.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.ChatHost;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.im.adapter.IconTextItem;
import com.mivaro.mobile.ebuy.cloud.im.chat.ChatSessionHelper;
import com.mivaro.mobile.ebuy.cloud.im.ui.chat.ChatActivity;
import com.mivaro.mobile.ebuy.cloud.model.ProductBean;
import com.mivaro.mobile.ebuy.cloud.ui.frame.FrameActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The search result screens that the app opens. The product search (ProductSearchListActivity) is
 * the chat panel's 商品 (goods) item: a word searched lists the goods the server gives for it, and the
 * product ticked goes back to the chat.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductSearchTest {

    @After
    public void appGoes() {
        ChatHost.stop();
    }

    /** The product search, as the chat panel's 商品 item opens it in a chat with the friend. */
    private static ProductSearchListActivity openProductSearch() throws Exception {
        ChatHost.befriend(ChatHost.FRIEND);
        FrameActivity frame = ChatHost.launch();
        ChatSessionHelper.getInstance().openChat(frame, ChatHost.FRIEND, false);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(frame).getNextStartedActivity())
                .setup().get();
        chat.findViewById(R.id.bq_imageview).performClick();
        GridView panel = (GridView) chat.findViewById(R.id.panel_grid_view);
        int goods = -1;
        for (int i = 0; i < panel.getAdapter().getCount(); i++) {
            if (((IconTextItem) panel.getAdapter().getItem(i)).getIconResId() == R.drawable.chat_panel_recommend_icon) {
                goods = i;
            }
        }
        panel.performItemClick(panel.getAdapter().getView(goods, null, panel), goods, goods);
        Intent open = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(ProductSearchListActivity.class.getName(), open.getComponent().getClassName());

        return Robolectric.buildActivity(ProductSearchListActivity.class, open).setup().get();
    }

    /** The names of the goods the search lists for the word. */
    private static List<String> names(ProductSearchListActivity search, String word) throws Exception {
        search.keywordEdit.setText(word);
        search.findViewById(R.id.search_btn).performClick();
        SearchTest.waitFor(() -> search.productAdapter.getCount() > 0);
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < search.productAdapter.getCount(); i++) {
            names.add(((TextView) search.productAdapter.getView(i, null, null).findViewById(R.id.cargo_name))
                    .getText().toString());
        }
        return names;
    }

    /** Searches for the word and waits until the screen's loading mask is gone. */
    private static void searchUntilAnswered(ProductSearchListActivity search, String word) throws Exception {
        search.keywordEdit.setText(word);
        search.findViewById(R.id.search_btn).performClick();
        SearchTest.waitFor(() -> search.maskView.getVisibility() == View.GONE);
    }

    @Test
    public void chatProductSearchListsTheWordsGoodsAndHandsBackTheTickedOne() throws Exception {
        ProductSearchListActivity search = openProductSearch();
        assertEquals(List.of("无线蓝牙耳机"), names(search, "earphones"));

        shadowOf(android.os.Looper.getMainLooper()).idle();
        CheckBox tick = (CheckBox) search.findViewById(R.id.multi_select); // the first row the list shows
        tick.performClick();
        search.findViewById(R.id.multiselect).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        ArrayList<ProductBean> picked = shadowOf(search).getResultIntent().getParcelableArrayListExtra("data");
        assertEquals("201000002", picked.get(0).getProductId());
    }

    /** Goods the server gives with a half-point rating, or with none (not yet rated), list all the same. */
    @Test
    public void goodsRatedWithAHalfPointOrNotYetRatedListAllTheSame() throws Exception {
        ProductSearchListActivity search = openProductSearch();
        assertEquals(List.of("电热水壶 1.7L", "智能电饭煲 4L"), names(search, "厨房"));
    }

    /** A word the server refuses with an error code ends the loading and says the load failed. */
    @Test
    public void aWordTheServerRefusesEndsTheLoading() throws Exception {
        ProductSearchListActivity search = openProductSearch();
        searchUntilAnswered(search, "tablets");
        assertEquals(View.GONE, search.maskView.getVisibility());
        assertEquals("加载失败，请重试", ((TextView) search.findViewById(R.id.error_message_text)).getText().toString());
    }

    /** A word without goods, answered without a related-results section, lists nothing and is done loading. */
    @Test
    public void aWordWithoutGoodsOrRelatedResultsListsNothing() throws Exception {
        ProductSearchListActivity search = openProductSearch();
        searchUntilAnswered(search, "kettles");
        assertEquals(0, search.productAdapter.getCount());
        assertFalse(search.productAdapter.isLoading());
    }
}
