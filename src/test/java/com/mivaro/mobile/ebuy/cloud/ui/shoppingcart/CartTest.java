package com.mivaro.mobile.ebuy.cloud.ui.shoppingcart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.AccountJobsTest;
import com.mivaro.mobile.ebuy.cloud.Launcher;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.db.dao.shoppingcart.EditShoppingcartDao;
import com.mivaro.mobile.ebuy.cloud.ui.goodsdetail.EmbeddedActivityShadow;
import com.mivaro.mobile.ebuy.cloud.ui.goodsdetail.ProductPageTest;
import com.mivaro.mobile.ebuy.cloud.ui.goodsdetail.SdkSandboxShadow;
import com.mivaro.mobile.ebuy.cloud.ui.frame.SuningTabActivity;
import com.mivaro.mobile.ebuy.cloud.ui.promotions.HotZoneActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import shopstub.ShopServer;

/**
 * The cart: the tab that the product page's "go to cart" opens in the shopping frame
 * (SuningTabActivity with the cart action). The frame's tab host cannot host activities under
 * Robolectric, so the cart tab's activity is built beside the frame, as the tab would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SdkSandboxShadow.class, EmbeddedActivityShadow.class})
public class CartTest {

    @Before
    public void start() throws Exception {
        prepare();
    }

    /** The stand-in up, the device on Wi-Fi, the launcher's user signed in to the shop too. */
    static void prepare() throws Exception {
        ShopServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Launcher.onWifi(app);
        Launcher.signedIn(app);
        shopper(app);
        // an empty cart, as on a new device (the app's database outlives a test here)
        EditShoppingcartDao.getInstance().delAllCartProduct("table_product");
        EditShoppingcartDao.getInstance().delAllCartProduct("table_package");
    }

    /** The shop's own sign-in that the account keeps beside the app's (what a B2C login leaves). */
    static void shopper(Application app) {
        AccountManager accounts = AccountManager.get(app);
        Account account = accounts.getAccountsByType("com.mivaro.mobile.ebuy.cloud")[0];
        accounts.setUserData(account, "B2CINFO", "{\"userId\":\"7000000001\",\"custNum\":\"7000000001\","
                + "\"logonId\":\"shopper@store.example\",\"nickName\":\"Shopper\",\"eppStatus\":\"1\"}");
    }

    @After
    public void defaultData() {
        System.clearProperty("shop.server.data");
    }

    static ShoppingCartActivity openCart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent frame = new Intent("com.mivaro.mobile.ebuy.cloud.tabChanedShoppingcart")
                .setClass(app, SuningTabActivity.class).putExtra("skiptoCart", true);
        Robolectric.buildActivity(SuningTabActivity.class, frame).create();
        ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class,
                new Intent(app, ShoppingCartActivity.class)).setup().get();
        waitForCart(cart);
        return cart;
    }

    /** The row the cart's list shows for this group's child (its header when child is -1). */
    static View shown(ShoppingCartActivity cart, int group, int child) {
        ExpandableListView list = cart.cartListView;
        int flat = list.getFlatListPosition(child < 0 ? ExpandableListView.getPackedPositionForGroup(group)
                : ExpandableListView.getPackedPositionForChild(group, child));
        return Launcher.shownRow(list, flat);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static void waitForCart(ShoppingCartActivity cart) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        for (int i = 0; i < 50 && cart.isBusy; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The home tab's goods at these positions added from their pages (1 the earphones, the shop's own; 2 the rice
     *  cooker, a second shop's), the shopper signed in to the shop. */
    static void addFromHome(int... positions) throws Exception {
        HotZoneActivity home = ProductPageTest.home();
        for (int position : positions) {
            ProductPageTest.addToCart(ProductPageTest.open(home, position));
        }
        shopper(RuntimeEnvironment.getApplication());
    }

    /** The cart shows the goods added, grouped by shop with their own names and prices; + in 编辑 raises the count and
     *  the total by the price, an unticked row leaves the total, 结算 settles the ticked goods and their sum, which the
     *  submitted order asks. */
    @Test
    public void goodsAddedFromTheirPagesShowByShopAndTheirCountsAndTicksMakeTheTotal() throws Exception {
        addFromHome(1, 2);
        ShoppingCartActivity cart = openCart();
        assertEquals("¥518.00", cart.totalPriceText.getText().toString());
        assertEquals("示例自营", text(shown(cart, 0, -1), R.id.item_text_name));
        assertEquals("无线蓝牙耳机 黑色", text(shown(cart, 0, 0), R.id.shopping_cart_product_item_title));
        assertTrue(text(shown(cart, 0, 0), R.id.shopping_cart_product_item_subtitle).endsWith("199.00"));

        cart.settleButton.performClick();
        waitForCart(cart);
        shown(cart, 0, 0).findViewById(R.id.shopping_cart_product_item_plus_btn).performClick();
        cart.settleButton.performClick();
        waitForCart(cart);
        assertEquals("数量 : 2", text(shown(cart, 0, 0), R.id.shopping_cart_product_item_edit_label));
        assertEquals("¥717.00", cart.totalPriceText.getText().toString());

        // the list scrolled to the second shop
        cart.cartListView.setSelectedGroup(1);
        waitForCart(cart);
        assertEquals("美厨旗舰店", text(shown(cart, 1, -1), R.id.item_text_name));
        assertEquals("智能电饭煲 4L 白色", text(shown(cart, 1, 0), R.id.shopping_cart_product_item_title));
        shown(cart, 1, 0).findViewById(R.id.shopping_cart_product_item_select_box).performClick();
        waitForCart(cart);
        assertEquals("¥388.00", cart.totalPriceText.getText().toString());

        ShoppingCartActivity.getCheckoutButton().performClick();
        waitForCart(cart);
        GoodsTransportAddressInfoActivity delivery = Robolectric.buildActivity(GoodsTransportAddressInfoActivity.class,
                shadowOf(cart).getNextStartedActivity()).setup().get();
        assertEquals("¥388.00", text(delivery.getWindow().getDecorView(), R.id.totalPrice));
        // the settled shop's rows: its name, then its goods
        View goods = ((ViewGroup) delivery.findViewById(R.id.ll_row_container)).getChildAt(1);
        assertEquals("无线蓝牙耳机 黑色", text(goods, R.id.tv_total_product_name));
        assertEquals("2", text(goods, R.id.tv_total_product_num));

        // submitted, the order asks that sum
        AccountJobsTest.runUntil(() -> !text(delivery.getWindow().getDecorView(), R.id.userName).isEmpty());
        ((TextView) ReflectionHelpers.getField(delivery, "submitOrderButton")).performClick();
        AccountJobsTest.runUntil(() -> shadowOf(delivery).peekNextStartedActivity() != null);
        SelectPayModeActivity payModes = Robolectric.buildActivity(SelectPayModeActivity.class,
                shadowOf(delivery).getNextStartedActivity()).setup().get();
        assertTrue(text(payModes.getWindow().getDecorView(), R.id.selectpay_totalprice).endsWith("388.00"));
    }

    /** With goods the list takes the room down to the bottom bar (the hidden empty notice none of it), and each of the
     *  bar's sums reads on one line (as drawn: its words measured). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void withGoodsTheListReachesTheBottomBarAndEachSumReadsOnOneLine() throws Exception {
        addFromHome(1, 2);
        ShoppingCartActivity cart = openCart();
        int[] list = new int[2], bar = new int[2];
        cart.cartListView.getLocationInWindow(list);
        cart.checkoutLayout.getLocationInWindow(bar);
        assertEquals(bar[1], list[1] + cart.cartListView.getHeight());
        for (TextView sum : new TextView[] {cart.totalPriceText, cart.shipPriceText, cart.tipText}) {
            assertEquals(sum.getText().toString(), 1, sum.getLineCount());
        }
    }

    /** In 编辑 the quantity field touched keeps the focus when the keyboard it brings up shrinks the window and the
     *  list binds its rows again, not the other shop's field at the same place in its group. */
    @Test
    @Config(qualifiers = "h900dp")
    public void theTouchedQuantityFieldKeepsTheFocusWhenTheKeyboardShrinksTheList() throws Exception {
        addFromHome(1, 2);
        ShoppingCartActivity cart = openCart();
        cart.settleButton.performClick();
        waitForCart(cart);
        View field = shown(cart, 0, 0).findViewById(R.id.shopping_cart_product_item_num_edit);
        field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        View window = cart.getWindow().getDecorView();
        int height = window.getHeight() - 300;
        window.measure(View.MeasureSpec.makeMeasureSpec(window.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, window.getWidth(), height);
        ExpandableListView list = cart.cartListView;
        View earphones = list.getChildAt(list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0))
                - list.getFirstVisiblePosition());
        View cooker = list.getChildAt(list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0))
                - list.getFirstVisiblePosition());
        assertTrue(earphones.findViewById(R.id.shopping_cart_product_item_num_edit).isFocused());
        assertFalse(cooker.findViewById(R.id.shopping_cart_product_item_num_edit).isFocused());
    }

    @Test
    public void anEmptyCartShowsTheEmptyHintAndNoCheckout() throws Exception {
        ShoppingCartActivity cart = openCart();
        assertEquals(View.VISIBLE, cart.emptyLayout.getVisibility());
        assertEquals("购物车还是空的", ((TextView) cart.emptyLayout.getChildAt(0)).getText().toString());
        assertEquals(View.GONE, cart.cartListView.getVisibility());
        assertTrue(cart.checkoutLayout.getVisibility() != View.VISIBLE);
    }
}
