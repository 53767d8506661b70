/*
 * Opens the rankings page through the shared test host and checks its first area as the page
 * builds it. The checks cover the page title, the hidden header and the area's name. They also
 * cover one picture per activity, tagged with that activity's goods bean, and the first picture's
 * background once its progress indicator is gone. open returns only after the area container has a
 * child, so the test never reads an empty page.
 */
package com.mivaro.mobile.ebuy.cloud.ui.promotions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.AccountJobsTest;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.model.topics.GoodsBean;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rankings page: its first area, by the area's template, with the activities' pictures. */
@RunWith(RobolectricTestRunner.class)
public class BangdanTest {

    /** Opens the rankings page (from the manifest) and waits for its area. */
    public static BangdanActivity open() throws Exception {
        AccountJobsTest.start();
        BangdanActivity page = AccountJobsTest.open(BangdanActivity.class, new Intent());
        LinearLayout areas = (LinearLayout) page.findViewById(R.id.wrapper);
        // Blocks until the wrapper holds at least one area view; before that, the lookups in the
        // test would find no area views.
        AccountJobsTest.runUntil(() -> areas.getChildCount() > 0);
        return page;
    }

    @Test
    public void theRankingShowsItsAreaWithTheActivitiesPictures() throws Exception {
        BangdanActivity page = open();

        assertEquals("排行榜", page.getTitle().toString());
        assertEquals(View.GONE, page.findViewById(R.id.header).getVisibility());
        assertEquals("本周热销榜", ((TextView) page.findViewById(R.id.layout_area_name)).getText().toString());
        // areaStyleType 2: two pictures, each standing for its activity
        assertEquals("厨房电器热销榜", ((GoodsBean) page.findViewById(R.id.item_image01).getTag()).getActivityName());
        assertEquals("数码热销榜", ((GoodsBean) page.findViewById(R.id.item_image02).getTag()).getActivityName());
        assertEquals(null, page.findViewById(R.id.item_image03));
        // The background assertion depends on this wait: read earlier, the first picture may still
        // be showing its progress indicator.
        AccountJobsTest.runUntil(() -> page.findViewById(R.id.item_progress01).getVisibility() == View.GONE);
        assertNotNull(page.findViewById(R.id.item_image01).getBackground());
        assertEquals(View.GONE, page.findViewById(R.id.item_progress01).getVisibility());
    }
}
