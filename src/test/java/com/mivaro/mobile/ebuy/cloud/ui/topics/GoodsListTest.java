package com.mivaro.mobile.ebuy.cloud.ui.topics;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.AccountJobsTest;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.ui.promotions.BangdanActivity;
import com.mivaro.mobile.ebuy.cloud.ui.promotions.BangdanTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An activity's goods list, opened from its picture on the rankings page. */
@RunWith(RobolectricTestRunner.class)
public class GoodsListTest {

    @Test
    public void anActivitysPictureListsItsGoods() throws Exception {
        BangdanActivity ranking = BangdanTest.open();
        ranking.findViewById(R.id.item_image01).performClick();
        Intent next = shadowOf(ranking).getNextStartedActivity();
        assertEquals(GoodsListActivity.class.getName(), next.getComponent().getClassName());

        GoodsListActivity list = AccountJobsTest.open(GoodsListActivity.class, next);
        ListView products = (ListView) list.findViewById(R.id.product_list);
        // the header with the activity's rule, then the goods rows
        AccountJobsTest.runUntil(() -> products.getAdapter().getCount() > products.getHeaderViewsCount() + 1);
        assertEquals("榜上商品满199减20", ((TextView) list.findViewById(R.id.descText)).getText().toString());
        ListAdapter rows = products.getAdapter();
        View first = rows.getView(products.getHeaderViewsCount(), null, products);
        View second = rows.getView(products.getHeaderViewsCount() + 1, null, products);
        assertEquals("电热水壶 1.7L", ((TextView) first.findViewById(R.id.tv_list_title)).getText().toString());
        assertEquals("¥129.00", ((TextView) first.findViewById(R.id.tv_list_price)).getText().toString());
        // no price: sold out, without the price label
        assertEquals("电饭煲 4L", ((TextView) second.findViewById(R.id.tv_list_title)).getText().toString());
        assertEquals("售罄", ((TextView) second.findViewById(R.id.tv_list_price)).getText().toString());
        assertEquals(View.GONE, second.findViewById(R.id.tv_list_price_label).getVisibility());
    }
}
