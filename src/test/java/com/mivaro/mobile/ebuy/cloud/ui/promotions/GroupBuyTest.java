package com.mivaro.mobile.ebuy.cloud.ui.promotions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.MiscLaunch;
import com.mivaro.mobile.ebuy.cloud.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The group buys (the manifest's entry): one page per group buy that the server lists, with its
 * name and the number of buyers so far.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupBuyTest {

    @Test
    public void groupBuysShowTheirGoods() throws Exception {
        MiscLaunch.launch(System.out);
        GroupListActivity groups = Robolectric.buildActivity(GroupListActivity.class).setup().get();
        for (int i = 0; i < 100 && groups.itemViews == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertEquals("团购", groups.getTitle().toString());
        assertEquals(2, groups.itemViews.size());
        assertEquals("电热水壶 1.7L", ((TextView) groups.itemViews.get(0).findViewById(R.id.group_name)).getText().toString());
        assertEquals("智能电饭煲 4L", ((TextView) groups.itemViews.get(1).findViewById(R.id.group_name)).getText().toString());
    }

    /** The served times are time left: the started group counts down to its end and its 参团, under the picture,
     *  is tapped; the next counts down to its start. */
    @Test
    public void aStartedGroupCanBeJoinedAndAComingOneCountsDownToItsStart() throws Exception {
        MiscLaunch.launch(System.out);
        Tapped groups = Robolectric.buildActivity(Tapped.class).setup().get();
        for (int i = 0; i < 100 && groups.itemViews == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertTrue(countdown(groups, 0).matches("4[78]:\\d\\d:\\d\\d"));
        // the served picture in place of the 24 px placeholder, laid out
        ImageView picture = (ImageView) groups.itemViews.get(0).findViewById(R.id.product_image);
        for (int i = 0; i < 100 && picture.getDrawable().getIntrinsicHeight() <= 24; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Button join = (Button) groups.itemViews.get(0).findViewById(R.id.join_group_btn);
        assertEquals("参团", join.getText().toString());
        join.performClick();
        assertEquals(1, groups.refreshes);
        ((ViewPager) groups.findViewById(R.id.pager)).setCurrentItem(1);
        assertTrue(countdown(groups, 1).matches("0[01]:\\d\\d:\\d\\d"));
        assertEquals("开始于", ((TextView) groups.itemViews.get(1).findViewById(R.id.status)).getText().toString());
        assertFalse(groups.itemViews.get(1).findViewById(R.id.join_group_btn).isClickable());
    }

    /** The group buys, counting the refreshes that their taps run. */
    public static class Tapped extends GroupListActivity {
        int refreshes;

        @Override
        public void refreshProducts() {
            refreshes++;
            super.refreshProducts();
        }
    }

    /** The page's countdown once its task has shown one. */
    private static String countdown(GroupListActivity groups, int page) throws Exception {
        TextView time = (TextView) groups.itemViews.get(page).findViewById(R.id.time);
        for (int i = 0; i < 100 && time.getText().toString().indexOf(':') < 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        return time.getText().toString();
    }
}
