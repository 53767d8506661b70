/*
 * Opens the promotion page by its advertisementId after AccountJobsTest.start(). Ad 2001 yields
 * the template with a single goods grid, and ad 2002 yields the floor template in an expandable
 * list. Both tests wait with runUntil for the adapter, because the page fills its views only after
 * the ad's content arrives.
 */
package com.mivaro.mobile.ebuy.cloud.ui.promotions;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.AccountJobsTest;
import com.mivaro.mobile.ebuy.cloud.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A promotion page opened by its ad's number, its template and goods (or floors of goods) from the ad's content. */
@RunWith(RobolectricTestRunner.class)
public class AdvertisingManagerTest {

    @Test
    public void anAdOpensItsPromotionWithTheGoodsOfItsTemplate() throws Exception {
        AccountJobsTest.start();
        AdvertisingManagerActivity page = AccountJobsTest.open(AdvertisingManagerActivity.class,
                new Intent().putExtra("advertisementId", "2001"));
        GridView grid = (GridView) page.findViewById(R.id.goodsGrid);
        // The grid's adapter stays null until the content is loaded, so reading the count earlier
        // would fail.
        AccountJobsTest.runUntil(() -> grid.getAdapter() != null);

        assertEquals("夏季家电节", page.getTitle().toString());
        // This template shows three columns, while each floor's grid in the other test shows two.
        assertEquals(3, grid.getNumColumns());
        assertEquals(2, grid.getAdapter().getCount());
        View first = grid.getAdapter().getView(0, null, grid);
        assertEquals("电热水壶 1.7L", ((TextView) first.findViewById(R.id.goods_name)).getText().toString());
        assertEquals("两件九折", ((TextView) page.findViewById(R.id.promotionTipGoodsTextView)).getText().toString());
    }

    @Test
    public void aFloorPromotionShowsItsRuleAndEachFloorWithItsGoods() throws Exception {
        AccountJobsTest.start();
        AdvertisingManagerActivity page = AccountJobsTest.open(AdvertisingManagerActivity.class,
                new Intent().putExtra("advertisementId", "2002"));
        ExpandableListView floors = (ExpandableListView) page.findViewById(R.id.advContent);
        AccountJobsTest.runUntil(() -> floors.getExpandableListAdapter() != null);

        assertEquals("家电楼层节", page.getTitle().toString());
        // The rule text is found inside the floor list, in its header, not elsewhere on the page
        // as in the first test.
        assertEquals("每层满200减20", ((TextView) floors.findViewById(R.id.promotionTipGoodsTextView)).getText().toString());
        ExpandableListAdapter adapter = floors.getExpandableListAdapter();
        assertEquals(2, adapter.getGroupCount());
        // Group 1 is the second floor; getGroupView builds a fresh title view for it.
        View title = adapter.getGroupView(1, true, null, floors);
        assertEquals("影音数码", ((TextView) title.findViewById(R.id.title)).getText().toString());
        GridView grid = (GridView) floors.findViewById(R.id.category_grid_view); // the first floor's, as laid out
        assertEquals(2, grid.getNumColumns());
        // Index 1 is the second good of the first floor's grid.
        View second = grid.getAdapter().getView(1, null, grid);
        assertEquals("智能电饭煲 4L", ((TextView) second.findViewById(R.id.goods_name)).getText().toString());

        floors.setSelection(floors.getHeaderViewsCount()); // scrolled past the rule: the floor's title is pinned
        AccountJobsTest.runUntil(() -> floors.getFirstVisiblePosition() > 0);
        // Position 1 as the first visible one means a single header, the rule, sits before the
        // first floor.
        assertEquals(1, floors.getFirstVisiblePosition());
    }
}
