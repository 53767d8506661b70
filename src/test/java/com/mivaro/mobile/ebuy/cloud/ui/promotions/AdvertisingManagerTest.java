package com.mivaro.mobile.ebuy.cloud.ui.promotions;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.AccountJobsTest;
import com.mivaro.mobile.ebuy.cloud.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A promotion page opened by its ad's number, its template and goods from the ad's content. */
@RunWith(RobolectricTestRunner.class)
public class AdvertisingManagerTest {

    @Test
    public void anAdOpensItsPromotionWithTheGoodsOfItsTemplate() throws Exception {
        AccountJobsTest.start();
        AdvertisingManagerActivity page = AccountJobsTest.open(AdvertisingManagerActivity.class,
                new Intent().putExtra("advertisementId", "2001"));
        GridView grid = (GridView) page.findViewById(R.id.goodsGrid);
        AccountJobsTest.runUntil(() -> grid.getAdapter() != null);

        assertEquals("夏季家电节", page.getTitle().toString());
        assertEquals(3, grid.getNumColumns());
        assertEquals(2, grid.getAdapter().getCount());
        View first = grid.getAdapter().getView(0, null, grid);
        assertEquals("电热水壶 1.7L", ((TextView) first.findViewById(R.id.goods_name)).getText().toString());
        assertEquals("两件九折", ((TextView) page.findViewById(R.id.promotionTipGoodsTextView)).getText().toString());
    }
}
