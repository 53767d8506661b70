package com.mivaro.mobile.ebuy.cloud.ui.shoppingcart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.Launcher;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.ui.frame.SuningTabActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import shopstub.ShopServer;

/**
 * The cart: the tab that the product page's "go to cart" opens in the shopping frame
 * (SuningTabActivity with the cart action). The frame's tab host cannot host activities under
 * Robolectric, so the cart tab's activity is built beside the frame, as the tab would.
 */
@RunWith(RobolectricTestRunner.class)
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
        for (int i = 0; i < 50 && cart.isBusy; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return cart;
    }

    private static String row(ShoppingCartActivity cart, int child, int view) {
        View item = cart.cartAdapter.getChildView(0, child, false, null, cart.cartListView);
        return ((TextView) item.findViewById(view)).getText().toString();
    }

    @Test
    public void cartListsTheGoodsAndTotalItIsGiven() throws Exception {
        ShoppingCartActivity cart = openCart();
        assertEquals(2, cart.cartAdapter.getChildrenCount(0));
        assertEquals("Kettle 1.5 L", row(cart, 0, R.id.shopping_cart_product_item_title));
        assertEquals("Tea cups, set of 4", row(cart, 1, R.id.shopping_cart_product_item_title));
        assertEquals("¥218.00", cart.totalPriceText.getText().toString());
        assertEquals(View.VISIBLE, cart.cartListView.getVisibility());
    }

    @Test
    public void anEmptyCartShowsTheEmptyHintAndNoCheckout() throws Exception {
        System.setProperty("shop.server.data", getClass().getResource("/buy/emptycart").getPath());
        ShoppingCartActivity cart = openCart();
        assertEquals(View.VISIBLE, cart.emptyLayout.getVisibility());
        assertEquals(View.GONE, cart.cartListView.getVisibility());
        assertTrue(cart.checkoutLayout.getVisibility() != View.VISIBLE);
    }
}
