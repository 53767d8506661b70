/*
 * Builds the tab activity from an intent whose action names the tab to show, after the main frame
 * has launched. It reads the bottom TabHost through Robolectric shadows. Each test checks the
 * selected tab's tag and, through the tab spec's shadow, the label and the screen class of the
 * intent the tab holds.
 */
package com.mivaro.mobile.ebuy.cloud.ui.frame;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TabHost;

import com.mivaro.mobile.ebuy.cloud.MiscLaunch;
import com.mivaro.mobile.ebuy.cloud.ui.category.FirstCategoryActivity;
import com.mivaro.mobile.ebuy.cloud.ui.shoppingcart.ShoppingCartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;

/**
 * The shopping frame, opened as SuningEBuyActivity.changeTab opens it: its tabs, and the tab that
 * each action selects. (Robolectric's TabHost keeps the tabs without starting their screens, so
 * the frame is created and each tab's screen is checked by the intent it holds.)
 */
@RunWith(RobolectricTestRunner.class)
public class ShoppingFrameTest {

    /**
     * Only create() is run, which is enough for the tabs to be added. The intent's class is set
     * explicitly, so its action is what selects the tab.
     */
    private static TabHost open(String action) throws Exception {
        FrameActivity frame = MiscLaunch.launch(System.out);
        Intent intent = new Intent(action);
        intent.setClass(frame, SuningTabActivity.class);
        return Robolectric.buildActivity(SuningTabActivity.class, intent).create().get().getBottomTabHost();
    }

    /**
     * Two extractions: the host's shadow finds the spec by tag, and the spec's own shadow gives
     * its label and content intent.
     */
    private static ShadowTabHost.ShadowTabSpec spec(TabHost host, String tag) {
        ShadowTabHost shadow = Shadow.extract(host);
        return Shadow.extract(shadow.getSpecByTag(tag));
    }

    @Test
    public void searchActionShowsTheCategoryTab() throws Exception {
        TabHost host = open("com.mivaro.mobile.ebuy.cloud.tabChanedsearch");
        assertEquals("category", host.getCurrentTabTag());
        assertEquals("分类", spec(host, "category").getIndicatorLabel());
        assertEquals(FirstCategoryActivity.class.getName(),
                spec(host, "category").getContentAsIntent().getComponent().getClassName());
        // The home tab is still present with its label when another tab is current.
        assertEquals("首页", spec(host, "home").getIndicatorLabel());
    }

    @Test
    public void cartActionShowsTheCartTab() throws Exception {
        TabHost host = open("com.mivaro.mobile.ebuy.cloud.tabChanedShoppingcart");
        assertEquals("cart", host.getCurrentTabTag());
        assertEquals(ShoppingCartActivity.class.getName(),
                spec(host, "cart").getContentAsIntent().getComponent().getClassName());
    }
}
