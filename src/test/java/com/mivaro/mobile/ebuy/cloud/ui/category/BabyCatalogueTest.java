/*
 * Opens the category tab, taps its first menu row, and checks that the started screen is the baby
 * catalogue. It then builds that screen from the captured intent and reads its rows once loaded.
 * Loading happens in the background, so the test polls the paused main looper until either the
 * list gets an adapter or the empty view shows. Each row is turned into "first: second" text and
 * compared with the two rows of the served catalogue.
 */
package com.mivaro.mobile.ebuy.cloud.ui.category;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The baby-goods catalogue, the category tab's first row: the served catalogue's categories. */
@RunWith(RobolectricTestRunner.class)
public class BabyCatalogueTest {

    @Test
    public void firstRowOpensTheBabyCatalogue() throws Exception {
        FirstCategoryActivity tab = CategoriesTest.openCategoryTab();
        ListView menu = (ListView) tab.findViewById(R.id.menu_list);
        // A fresh row view is passed as the clicked view; position and id are both 0.
        menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0);
        Intent next = shadowOf(tab).getNextStartedActivity();
        assertEquals(RedBabyCategoryActivity.class.getName(), next.getComponent().getClassName());

        RedBabyCategoryActivity baby = Robolectric.buildActivity(RedBabyCategoryActivity.class, next).setup().get();
        // Each round runs 100 ms of looper time and sleeps 50 ms, for at most 100 rounds (10 s of
        // looper time, 5 s of sleep). The loop stops on either outcome, so the next check can tell
        // an empty load from a slow one.
        for (int i = 0; i < 100 && baby.listView.getAdapter() == null
                && baby.emptyView.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        // Checked before the adapter is read, so a load that ended empty fails here rather than on
        // a null adapter.
        assertEquals(View.GONE, baby.emptyView.getVisibility());
        List<String> shown = new ArrayList<String>();
        for (int i = 0; i < baby.listView.getAdapter().getCount(); i++) {
            // Rows are made with no recycled view, so reading them does not depend on the list
            // being laid out.
            View row = baby.listView.getAdapter().getView(i, null, baby.listView);
            shown.add(((TextView) row.findViewById(R.id.red_baby_category_first_item)).getText() + ": "
                    + ((TextView) row.findViewById(R.id.red_baby_category_second_item)).getText());
        }
        // a row shows its first second-level entry as the picture, the next ones by name
        assertEquals(List.of("奶粉: 二段奶粉", "尿裤湿巾: 拉拉裤"), shown);
    }
}
