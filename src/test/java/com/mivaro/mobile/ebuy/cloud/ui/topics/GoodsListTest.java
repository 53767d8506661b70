/*
 * Opens an activity's goods list from a picture on the rankings page and checks how its rows are
 * laid out. One test covers one good per row, including price or sold-out text and the tap into
 * goods detail. The other covers a layout that places two goods side by side. Both go through
 * openFromPicture, which clicks the picture, checks that the started intent targets
 * GoodsListActivity, opens it and waits for the header plus the expected rows. Row views are built
 * straight from the adapter, so every position is offset by getHeaderViewsCount().
 */
package com.mivaro.mobile.ebuy.cloud.ui.topics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.AccountJobsTest;
import com.mivaro.mobile.ebuy.cloud.Launcher;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.ui.goodsdetail.CargoDetailActivity;
import com.mivaro.mobile.ebuy.cloud.ui.promotions.BangdanActivity;
import com.mivaro.mobile.ebuy.cloud.ui.promotions.BangdanTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** An activity's goods list, opened from its picture on the rankings page. */
@RunWith(RobolectricTestRunner.class)
public class GoodsListTest {

    /** Opens the goods list of the ranking's activity picture and waits for its rows. */
    private static GoodsListActivity openFromPicture(int pictureId, int rows) throws Exception {
        // BangdanTest.open() returns the rankings page ready to click; the picture id chooses
        // which activity's list is opened.
        BangdanActivity ranking = BangdanTest.open();
        ranking.findViewById(pictureId).performClick();
        Intent next = shadowOf(ranking).getNextStartedActivity();
        // Fails early, before the list is opened, if the picture starts some other screen.
        assertEquals(GoodsListActivity.class.getName(), next.getComponent().getClassName());

        GoodsListActivity list = AccountJobsTest.open(GoodsListActivity.class, next);
        ListView products = (ListView) list.findViewById(R.id.product_list);
        // the header, then the goods rows
        AccountJobsTest.runUntil(() -> products.getAdapter().getCount() >= products.getHeaderViewsCount() + rows);
        return list;
    }

    @Test
    public void anActivitysPictureListsItsGoods() throws Exception {
        // The first picture's activity is expected to serve two goods, each on its own row.
        GoodsListActivity list = openFromPicture(R.id.item_image01, 2);
        ListView products = (ListView) list.findViewById(R.id.product_list);
        // the header holds the activity's rule; the page's statistics name is no dialog (the latest
        // may be the main frame's update offer)
        android.app.Dialog latest = ShadowDialog.getLatestDialog();
        assertTrue(latest == null || !((TextView) latest.findViewById(R.id.message)).getText().toString().startsWith("促销-"));
        assertEquals("榜上商品满199减20", ((TextView) list.findViewById(R.id.descText)).getText().toString());
        ListAdapter rows = products.getAdapter();
        // Position header count is the first good and the next position is the second; getView
        // with a null convertView builds each row afresh.
        View first = rows.getView(products.getHeaderViewsCount(), null, products);
        View second = rows.getView(products.getHeaderViewsCount() + 1, null, products);
        assertEquals("电热水壶 1.7L", ((TextView) first.findViewById(R.id.tv_list_title)).getText().toString());
        assertEquals("¥129.00", ((TextView) first.findViewById(R.id.tv_list_price)).getText().toString());
        // no price: sold out, without the price label
        assertEquals("电饭煲 4L", ((TextView) second.findViewById(R.id.tv_list_title)).getText().toString());
        assertEquals("售罄", ((TextView) second.findViewById(R.id.tv_list_price)).getText().toString());
        assertEquals(View.GONE, second.findViewById(R.id.tv_list_price_label).getVisibility());

        // The click goes to the rl_list_container inside the first good's row as the list shows
        // it, not to the list's item click.
        Launcher.shownRow(products, products.getHeaderViewsCount()).findViewById(R.id.rl_list_container).performClick();
        Intent product = shadowOf(list).getNextStartedActivity();
        assertEquals(CargoDetailActivity.class.getName(), product.getComponent().getClassName());
        // The detail screen receives both the product code and the product id as string extras,
        // each taken from the good that was tapped.
        assertEquals("101000001", product.getStringExtra("productCode"));
        assertEquals("201000001", product.getStringExtra("productId"));
    }

    @Test
    public void anActivityOfSortTypeTwoListsItsGoodsTwoARow() throws Exception {
        // The second picture's activity places goods two to a row; its three goods fill two rows,
        // hence rows = 2.
        GoodsListActivity list = openFromPicture(R.id.item_image02, 2);
        ListView products = (ListView) list.findViewById(R.id.product_list);
        ListAdapter rows = products.getAdapter();
        int header = products.getHeaderViewsCount();
        View first = rows.getView(header, null, products);
        // With two rows, header + 1 is the last row, holding only the third good.
        View last = rows.getView(header + 1, null, products);
        assertEquals("无线蓝牙耳机", ((TextView) first.findViewById(R.id.tv_product_title)).getText().toString());
        assertEquals("移动电源 10000mAh", ((TextView) first.findViewById(R.id.tv_product_title2)).getText().toString());
        // three goods: the last row's second place stays empty
        assertEquals("数据线 1m", ((TextView) last.findViewById(R.id.tv_product_title)).getText().toString());
        // INVISIBLE rather than GONE: the empty slot keeps its space in the row.
        assertEquals(View.INVISIBLE, last.findViewById(R.id.rl_product_container_2).getVisibility());
    }
}
