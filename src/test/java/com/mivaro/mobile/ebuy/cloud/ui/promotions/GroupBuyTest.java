package com.mivaro.mobile.ebuy.cloud.ui.promotions;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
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
        assertEquals(2, groups.itemViews.size());
        assertEquals("电热水壶 1.7L", ((TextView) groups.itemViews.get(0).findViewById(R.id.group_name)).getText().toString());
        assertEquals("智能电饭煲 4L", ((TextView) groups.itemViews.get(1).findViewById(R.id.group_name)).getText().toString());
    }
}
