/*
 * Drives the product page along a shopper's path. The main frame is launched, the tab activity is
 * built on its home tab, and the home screen is built from that tab's intent. A tap on a product
 * starts the page, which is built from the intent the tap recorded. Helpers wait by alternating
 * real sleeps with main-looper idling, since data arrives from background work while the looper is
 * paused. The page's tab pages are started by its LocalActivityManager, which needs both shadows
 * in @Config. The tests read the first tab page, follow add-to-cart to the delivery screen, and
 * add a product with colours while counting cart rows.
 */
package com.mivaro.mobile.ebuy.cloud.ui.goodsdetail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TabHost;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.MiscLaunch;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.db.dao.shoppingcart.EditShoppingcartDao;
import com.mivaro.mobile.ebuy.cloud.ui.frame.FrameActivity;
import com.mivaro.mobile.ebuy.cloud.ui.frame.SuningTabActivity;
import com.mivaro.mobile.ebuy.cloud.ui.promotions.HotZoneActivity;
import com.mivaro.mobile.ebuy.cloud.ui.shoppingcart.GoodsTransportAddressInfoActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.util.ReflectionHelpers;

/**
 * The product page, opened from a product of the shopping frame's home tab: its first tab page
 * (started by the page's LocalActivityManager) shows the product the stand-in's document gives, and
 * the evaluations tab counts its reviews.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SdkSandboxShadow.class, EmbeddedActivityShadow.class})
public class ProductPageTest {

    static {
        // As on a device, selecting the gallery's shown picture again tells its listener nothing
        // (Robolectric's spinner tells it on every setSelection, and the page's listener selects).
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    // Each round first sleeps 100 ms of real time so background work can post its results, then
    // runs 100 ms of looper time to handle them. For example, idle(20) is about 2 s of sleeping.
    static void idle(int times) throws Exception {
        for (int i = 0; i < times; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** The main frame, the shopping frame's home tab, a tap on its first product. */
    static CargoDetailActivity openFromHome() throws Exception {
        return openFromHome(0);
    }

    /** The main frame, the shopping frame's home tab, a tap on the product at this position. */
    static CargoDetailActivity openFromHome(int position) throws Exception {
        return open(home(), position);
    }

    /** The main frame and the shopping frame's home tab, its goods shown. */
    public static HotZoneActivity home() throws Exception {
        FrameActivity frame = MiscLaunch.launch(System.out);
        Intent home = new Intent("com.mivaro.mobile.ebuy.cloud.tabChanedHome").setClass(frame, SuningTabActivity.class);
        // Only create() is run, so the TabHost gets its tabs without starting them. The home tab's
        // screen is then built by hand from the current spec's intent.
        TabHost host = Robolectric.buildActivity(SuningTabActivity.class, home).create().get().getBottomTabHost();
        ShadowTabHost tabs = Shadow.extract(host);
        Intent tab = ((ShadowTabHost.ShadowTabSpec) Shadow.extract(tabs.getCurrentTabSpec())).getContentAsIntent();
        HotZoneActivity zone = Robolectric.buildActivity(HotZoneActivity.class, tab).setup().get();
        // The screen's adapter is read by reflection, and its count shows when the goods have
        // loaded. Polling runs up to 100 rounds, and one extra round follows the load.
        BaseAdapter goods = ReflectionHelpers.getField(zone, "adapter");
        for (int i = 0; i < 100 && goods.getCount() == 0; i++) {
            idle(1);
        }
        idle(1);
        return zone;
    }

    /** A tap on the home tab's product shown at this position opens its page. */
    public static CargoDetailActivity open(HotZoneActivity zone, int position) throws Exception {
        GridView grid = ReflectionHelpers.getField(zone, "gridView");
        // getChildAt counts only the grid's current children, so the position has to be among
        // them; the click on the row's root starts the product page.
        grid.getChildAt(position).findViewById(R.id.ll_root).performClick();
        CargoDetailActivity page = Robolectric.buildActivity(CargoDetailActivity.class,
                shadowOf(zone).getNextStartedActivity()).setup().get();
        // Up to 50 rounds until the product arrives, then three more so the tab pages can show it.
        for (int i = 0; i < 50 && page.getProduct() == null; i++) {
            idle(1);
        }
        idle(3);
        return page;
    }

    /** A product with colours: the page's 加入购物车 opens the add-to-cart screen, whose 加入购物车 adds it. */
    public static AddShopCartActivity addToCart(CargoDetailActivity page) throws Exception {
        page.findViewById(R.id.bt_cloud_detail_add_cart).performClick();
        AddShopCartActivity add = Robolectric.buildActivity(AddShopCartActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        // Five rounds let the add-to-cart screen load before its button is pressed; 20 more follow
        // for the add itself.
        idle(5);
        add.findViewById(R.id.add_btn).performClick();
        idle(20);
        return add;
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void productPageShowsNamePriceAndStock() throws Exception {
        CargoDetailActivity page = openFromHome();
        // The first tab page is held by the page's LocalActivityManager under this id, and its
        // fields are read there rather than on the page.
        Activity info = page.getLocalActivityManager().getActivity("OrdinarilyInfoActivity");
        assertEquals("电热水壶 1.7L", text(info, R.id.product_name));
        assertEquals("¥129.00", text(info, R.id.ebuy_price_text));
        assertEquals("¥159.00", text(info, R.id.reference_price_text));
        assertEquals("现在下单", text(info, R.id.tv_stock));
        assertEquals("水壶, 底座, 说明书", text(info, R.id.detail_text));
        assertEquals("评价(2)", text(page, R.id.tv_cloud_detail_tab3));
    }

    @Test
    public void addedToTheCartFromThePageTheProductGoesToCheckout() throws Exception {
        CargoDetailActivity page = openFromHome();
        // For the first product, the page's own button leads straight to the delivery screen, with
        // no add-to-cart screen in between.
        page.findViewById(R.id.bt_cloud_detail_add_cart).performClick();
        idle(20);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(GoodsTransportAddressInfoActivity.class.getName(), next.getComponent().getClassName());
        GoodsTransportAddressInfoActivity delivery = Robolectric.buildActivity(GoodsTransportAddressInfoActivity.class, next).setup().get();
        idle(20);
        assertEquals("¥129.00", text(delivery, R.id.totalPrice));
    }

    /** A product with colours goes through the add-to-cart screen, which adds it to the cart. */
    @Test
    public void aProductWithColoursIsAddedFromTheAddToCartScreen() throws Exception {
        CargoDetailActivity page = openFromHome(1);
        // Its reviews are its own (asked by its code and its colours' codes).
        assertEquals("评价(1)", text(page, R.id.tv_cloud_detail_tab3));
        // Rows are counted first, so the check is +1 whatever earlier tests left in the cart
        // database.
        int rows = EditShoppingcartDao.getInstance().getProductRowNum(false);
        AddShopCartActivity add = addToCart(page);
        assertEquals("无线蓝牙耳机", text(add, R.id.product_name));
        // The success text is read by reflection from the message field of the screen's dialog
        // helper.
        assertEquals("已加入购物车！", ReflectionHelpers.getField(ReflectionHelpers.getField(add, "dialogHelper"), "message").toString());
        assertEquals(rows + 1, EditShoppingcartDao.getInstance().getProductRowNum(false));
    }
}
