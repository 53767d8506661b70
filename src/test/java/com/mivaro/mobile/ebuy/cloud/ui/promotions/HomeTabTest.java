/*
 * Follows the path from the main frame to the home tab. An intent with the home tab action opens
 * the tab activity, whose bottom tab host must select "home". That tab spec's content intent then
 * starts the hot zone activity. The goods its adapter holds are read as name and price pairs and
 * compared, in order, with the advertised goods.
 */
package com.mivaro.mobile.ebuy.cloud.ui.promotions;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TabHost;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.MiscLaunch;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.ui.frame.FrameActivity;
import com.mivaro.mobile.ebuy.cloud.ui.frame.SuningTabActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;

/**
 * The shopping frame's home tab (the hot zone): the first advertisement's goods, with their
 * prices.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    @Test
    public void homeTabShowsTheAdvertisedGoods() throws Exception {
        FrameActivity frame = MiscLaunch.launch(System.out);
        Intent home = new Intent("com.mivaro.mobile.ebuy.cloud.tabChanedHome");
        home.setClass(frame, SuningTabActivity.class);
        // Only create() runs here; the tab host is read right after creation, with no start or
        // resume.
        TabHost host = Robolectric.buildActivity(SuningTabActivity.class, home).create().get().getBottomTabHost();
        assertEquals("home", host.getCurrentTabTag());
        ShadowTabHost shadow = Shadow.extract(host);
        Intent tab = ((ShadowTabHost.ShadowTabSpec) Shadow.extract(shadow.getCurrentTabSpec())).getContentAsIntent();
        HotZoneActivity zone = Robolectric.buildActivity(HotZoneActivity.class, tab).setup().get();
        for (int i = 0; i < 100 && zone.adapter.getCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        List<String> shown = new ArrayList<String>();
        for (int i = 0; i < zone.adapter.getCount(); i++) {
            // Each row is inflated fresh through getView with no recycled view, so its text is
            // read whether or not the grid has laid out its children.
            android.view.View row = zone.adapter.getView(i, null, zone.gridView);
            shown.add(((TextView) row.findViewById(R.id.classesname_textview)).getText() + " "
                    + ((TextView) row.findViewById(R.id.tv_price)).getText());
        }
        assertEquals(List.of("电热水壶 1.7L ¥129.00", "无线蓝牙耳机 ¥199.00", "智能电饭煲 4L ¥329.00"), shown);
    }
}
