/*
 * Tests the two favourites screens against the server's test data, both starting from
 * OrderCenterTest's signed-in start. FavoriteActivity lists favourites: a row's cart button adds
 * the product to the local cart table, and a long press followed by the delete button removes one.
 * FavoriteCheckActivity lets one product be ticked and returns it as a ProductBean list in its
 * result intent. shown() clicks rows the ListView actually laid out, while rows() reads data
 * positions past any header views.
 */
package com.mivaro.mobile.ebuy.cloud.ui.myebuy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.Launcher;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.db.dao.shoppingcart.EditShoppingcartDao;
import com.mivaro.mobile.ebuy.cloud.model.ProductBean;
import com.mivaro.mobile.ebuy.cloud.ui.myebuy.order.OrderCenterTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * Favourites: the list the cart's 我的收藏 opens, a row put in the cart, a long-pressed one removed;
 * and the check list the blog editor's 收藏 opens, whose ticked product goes back to the post.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoriteTest {

    /**
     * Reuses the order centre test's start, so the app is started and signed in the same way.
     */
    @Before
    public void start() throws Exception {
        new OrderCenterTest().start();
    }

    @After
    public void defaultData() {
        // Tests may point shop.server.data at other answers; clearing it keeps the next test on
        // the default data.
        System.clearProperty("shop.server.data");
    }

    /** The row of this position as the list shows it. */
    private static View shown(ListView list, int position) {
        // Data position 0 sits after the header views, so the header count is added to reach the
        // on-screen row.
        return Launcher.shownRow(list, list.getHeaderViewsCount() + position);
    }

    /**
     * Unwrapping the header adapter makes positions and counts cover favourites only.
     */
    private static ListAdapter rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aFavouriteGoesIntoTheCartAndALongPressedOneIsRemoved() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FavoriteActivity favorites = Robolectric.buildActivity(FavoriteActivity.class,
                new Intent(app, FavoriteActivity.class)).setup().get();
        OrderCenterTest.idle();
        ListView list = (ListView) favorites.findViewById(R.id.favorite_list);
        assertEquals(2, rows(list).getCount());
        // getView builds a detached copy of the row, which is fine for reading text; clicks use
        // shown() rows instead.
        View fan = rows(list).getView(0, null, list);
        assertEquals("Electric fan, 5 blades", text(fan, R.id.name));

        shown(list, 0).findViewById(R.id.buy_cart).performClick();
        OrderCenterTest.idle();
        assertEquals("已加入购物车", ShadowToast.getTextOfLatestToast());
        // The local cart table now holds the product the row offered.
        assertTrue(EditShoppingcartDao.getInstance().queryProductIsExit("table_product", "101000003", "9173",
                "0", "0", null, ""));

        View flask = rows(list).getView(1, null, list);
        new FrameLayout(favorites).addView(flask); // as in the list, so the long press has a parent
        flask.performLongClick();
        // The delete button acts on the row chosen by the long press.
        favorites.findViewById(R.id.favorite_delete).performClick();
        OrderCenterTest.idle();
        assertEquals("已删除收藏", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theTickedFavouriteGoesBackToTheBlogPostAndASecondIsRefused() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // What the blog editor's product source gives.
        Intent intent = new Intent(app, FavoriteCheckActivity.class).putExtra("isShare", false)
                .putExtra("maxSize", 0);
        FavoriteCheckActivity check = Robolectric.buildActivity(FavoriteCheckActivity.class, intent).setup().get();
        OrderCenterTest.idle();
        ListView list = (ListView) check.findViewById(R.id.favorite_check_list);
        assertEquals(View.VISIBLE, check.bottomBar.getVisibility());
        // Ticking a row updates the confirm button's count.
        shown(list, 1).findViewById(R.id.cb).performClick();
        OrderCenterTest.idle();
        assertEquals("完成（1/1)", check.confirmButton.getText().toString());

        // A second tick beyond the limit is refused with a toast, and the first choice stays.
        shown(list, 0).findViewById(R.id.cb).performClick();
        assertEquals("每条动态只能添加一件商品", ShadowToast.getTextOfLatestToast());

        // Confirming sets RESULT_OK with the ticked products under "data" and finishes the screen.
        check.confirmButton.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(check).getResultCode());
        ArrayList<ProductBean> picked = shadowOf(check).getResultIntent().getParcelableArrayListExtra("data");
        assertEquals(1, picked.size());
        assertEquals("Thermos flask 0.5 L", picked.get(0).getProductName());
        assertTrue(check.isFinishing());
    }
}
