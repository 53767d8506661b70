package com.mivaro.mobile.ebuy.cloud.ui.shoppingcart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.AccountJobsTest;
import com.mivaro.mobile.ebuy.cloud.Launcher;
import com.mivaro.mobile.ebuy.cloud.MiscLaunch;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.im.ui.SettingsActivity;
import com.mivaro.mobile.ebuy.cloud.ui.frame.FrameActivity;
import com.mivaro.mobile.ebuy.cloud.ui.goodsdetail.EmbeddedActivityShadow;
import com.mivaro.mobile.ebuy.cloud.ui.goodsdetail.SdkSandboxShadow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.time.Duration;

/**
 * Checkout from the cart: the cart's checkout opens the delivery page with the goods and the last
 * address, submitting it opens the pay modes, cash on delivery submits the payment, and the
 * success page shows the order number the stand-in answered; another address can be chosen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SdkSandboxShadow.class, EmbeddedActivityShadow.class})
public class CheckoutTest {

    @org.junit.Before
    public void start() throws Exception {
        CartTest.prepare();
        // the location's district, as at a first start: a delivery address chosen in another test stays in the app's
        // preferences (EnvConfig's), which outlive a test here, and the product pages are the district's
        com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig.getInstance().putStringPreference("districtCode", "11365");
    }


    @org.junit.After
    public void defaultData() {
        System.clearProperty("shop.server.data");
    }

    private static void idle() throws Exception {
        for (int i = 0; i < 25; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T next(Activity from, Class<T> expected) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(expected, intent).setup().get();
        idle();
        return screen;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The earphones added from their page, the cart's 结算: the delivery page once its sum and last address have come. */
    static GoodsTransportAddressInfoActivity deliveryPage() throws Exception {
        return deliveryPage(1);
    }

    /** As deliveryPage(), the earphones' count raised to this in the cart's 编辑. */
    static GoodsTransportAddressInfoActivity deliveryPage(int earphones) throws Exception {
        CartTest.addFromHome(1); // the earphones
        ShoppingCartActivity cart = CartTest.openCart();
        if (earphones > 1) {
            cart.settleButton.performClick();
            CartTest.waitForCart(cart);
            for (int i = 1; i < earphones; i++) {
                CartTest.shown(cart, 0, 0).findViewById(R.id.shopping_cart_product_item_plus_btn).performClick();
            }
            cart.settleButton.performClick();
            CartTest.waitForCart(cart);
        }
        ShoppingCartActivity.getCheckoutButton().performClick();
        idle();
        GoodsTransportAddressInfoActivity delivery = next(cart, GoodsTransportAddressInfoActivity.class);
        AccountJobsTest.runUntil(() -> !text(delivery, R.id.totalPrice).isEmpty() && !text(delivery, R.id.userName).isEmpty());
        return delivery;
    }

    private static void submit(GoodsTransportAddressInfoActivity delivery) throws Exception {
        ((TextView) ReflectionHelpers.getField(delivery, "submitOrderButton")).performClick();
        idle();
    }

    @Test
    public void anOrderSubmittedAndPaidOnDeliveryShowsItsNumber() throws Exception {
        GoodsTransportAddressInfoActivity delivery = deliveryPage();
        assertEquals("¥189.00", text(delivery, R.id.totalPrice));
        assertEquals("李雷", text(delivery, R.id.userName));
        assertEquals("Jiangsu Nanjing Xuanwu 12 Zhongshan Road", text(delivery, R.id.userAddress));

        submit(delivery);
        SelectPayModeActivity payModes = next(delivery, SelectPayModeActivity.class);
        assertEquals("2026121400017", payModes.orderId);
        assertEquals("快递配送", text(payModes, R.id.tv_shipselect));
        payModes.findViewById(R.id.payonline_coupon_layout).performClick();

        CODActivity cod = next(payModes, CODActivity.class);
        // cash chosen, the card's box clears (the card's would be sent when both are checked)
        cod.findViewById(R.id.cod_cb_cash).performClick();
        assertFalse(cod.posCheckBox.isChecked());
        cod.findViewById(R.id.cod_btn).performClick();
        idle();
        SubmitOrderSuccessActivity success = next(cod, SubmitOrderSuccessActivity.class);
        assertEquals("订单号：2026121400017（查看订单详情）", text(success, R.id.tv_view_order));
    }

    @Test
    public void anEmptyInvoiceTitleIsAskedForAndNothingIsSubmitted() throws Exception {
        GoodsTransportAddressInfoActivity delivery = deliveryPage();
        ((EditText) delivery.findViewById(R.id.ticket_name_edit)).setText("");
        submit(delivery);
        assertEquals("请确认发票头是否填写！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(delivery).getNextStartedActivity());
    }

    /** The delivery page's address opens the address list; the one chosen (none chosen: asked to) comes back. */
    @Test
    public void aDeliveryAddressChosenFromTheAddressListIsShown() throws Exception {
        GoodsTransportAddressInfoActivity delivery = deliveryPage();
        delivery.findViewById(R.id.edittext_addressinfo_content).performClick();
        Intent open = shadowOf(delivery).peekNextStartedActivityForResult().intent;
        ChangeReceivingAddressActivity addresses = next(delivery, ChangeReceivingAddressActivity.class);
        // Every entry (the list's first slot too) joins into its address text: no empty-list toast.
        org.junit.Assert.assertNotEquals("地址列表返回为空！", ShadowToast.getTextOfLatestToast());
        addresses.findViewById(R.id.tv_address_select).performClick();
        assertEquals("请选择一个地址.", ShadowToast.getTextOfLatestToast());

        ListView list = (ListView) addresses.findViewById(R.id.list_address);
        shadowOf(list).populateItems();
        list.performItemClick(list.getChildAt(0), 0, 0);
        addresses.findViewById(R.id.tv_address_select).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(addresses).getResultCode());
        shadowOf(delivery).receiveResult(open, Activity.RESULT_OK, shadowOf(addresses).getResultIntent());
        assertEquals("张三", text(delivery, R.id.userName));
        assertEquals("江苏省南京市玄武区中山路1号", text(delivery, R.id.userAddress));
    }

    /** A served coupon the list cannot read (no usedAmount) ends the list there: the coupons before it are still offered. */
    @Test
    public void theCouponsBeforeAnUnreadableOneStayInThePanel() throws Exception {
        GoodsTransportAddressInfoActivity delivery = deliveryPage();
        System.setProperty("shop.server.data", new File("src/test/resources/buy/unreadcoupon").getAbsolutePath());
        delivery.couponHeaderLayout.performClick();
        idle();
        android.view.ViewGroup coupons = (android.view.ViewGroup) delivery.findViewById(2131493269);
        assertEquals(2, coupons.getChildCount());
        assertEquals("10.00        满100减10", ((TextView) coupons.getChildAt(0)).getText().toString());
    }

    /** The coupon header loads the served coupons (a store-wide one left out) into its panel and closes it again; the referrer header opens its panel, and a referrer's phone bound shows its discount. */
    @Test
    public void theCouponPanelListsTheServedCouponsAndTheReferrerPanelOpens() throws Exception {
        GoodsTransportAddressInfoActivity delivery = deliveryPage();
        delivery.couponHeaderLayout.performClick();
        idle();
        assertEquals(android.view.View.VISIBLE, delivery.couponBodyLayout.getVisibility());
        android.view.ViewGroup coupons = (android.view.ViewGroup) delivery.findViewById(2131493269);
        // One check box a coupon, then the exclusive coupons' radio group.
        assertEquals(2, coupons.getChildCount());
        assertEquals("10.00        满100减10", ((TextView) coupons.getChildAt(0)).getText().toString());
        // The user in the code field (Robolectric keeps the activity's focus apart), then the header
        // closes the panel and the keyboard.
        shadowOf(delivery).setCurrentFocus(delivery.couponCodeEdit);
        delivery.couponHeaderLayout.performClick();
        assertEquals(android.view.View.GONE, delivery.couponBodyLayout.getVisibility());

        delivery.recommendHeaderLayout.performClick();
        // drawn before a user could tap in it
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(android.view.View.VISIBLE, delivery.recommendBodyLayout.getVisibility());
        org.junit.Assert.assertTrue(delivery.recommendPhoneEdit.isFocused());
        delivery.recommendPhoneEdit.setText("13912345678");
        delivery.findViewById(R.id.payment_recommend_phone_button_binder).performClick();
        idle();
        assertEquals(android.view.View.VISIBLE, delivery.recommendResultLayout.getVisibility());
        assertEquals("5.00", text(delivery, R.id.payment_recommend_phone_discountprice));
        assertEquals("联盟推荐券", text(delivery, R.id.payment_recommend_phone_coupon_name));
    }

    /** Taps alone, no field focused: a coupon ticked is taken, and the coupon header closes its panel. */
    @Test
    public void aCouponIsTickedAndItsPanelClosedWithNoFieldFocused() throws Exception {
        GoodsTransportAddressInfoActivity delivery = deliveryPage();
        delivery.couponHeaderLayout.performClick();
        idle();
        android.view.ViewGroup coupons = (android.view.ViewGroup) delivery.findViewById(2131493269);
        coupons.getChildAt(0).performClick();
        assertTrue(delivery.selectedCoupons.containsKey(0));
        delivery.couponHeaderLayout.performClick();
        assertEquals(android.view.View.GONE, delivery.couponBodyLayout.getVisibility());
    }

    /** 设置 → 退出登录 from the main frame signs the user out: the cart's checkout then shows the login panel. */
    @Test
    public void afterLogOutTheCheckoutShowsTheLoginPanel() throws Exception {
        ShoppingCartActivity cart = loginPanel();
        for (Intent next; (next = shadowOf(cart).getNextStartedActivity()) != null; ) {
            assertNotEquals(GoodsTransportAddressInfoActivity.class.getName(), next.getComponent().getClassName());
        }
    }

    private static ShoppingCartActivity loginPanel() throws Exception {
        CartTest.addFromHome(1); // the earphones
        FrameActivity frame = MiscLaunch.launch(new PrintStream(OutputStream.nullOutputStream()));
        shadowOf(frame).clickMenuItem(R.id.action_settings);
        SettingsActivity settings = next(frame, SettingsActivity.class);
        settings.findViewById(R.id.settings_back_button).performClick();
        // the dialog drawn before a user could tap it
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        // the log-out task has ended (the account is gone)
        Launcher.TestEnd.awaitBackgroundWork();
        AccountJobsTest.runUntil(() -> AccountManager.get(settings).getAccountsByType("com.mivaro.mobile.ebuy.cloud").length == 0);

        ShoppingCartActivity cart = CartTest.openCart();
        ShoppingCartActivity.getCheckoutButton().performClick();
        idle();
        assertEquals(View.VISIBLE, cart.loginLayout.getVisibility());
        return cart;
    }

    private static void logIn(ShoppingCartActivity cart, String name) throws Exception {
        ((EditText) cart.findViewById(R.id.et_username)).setText(name);
        ((EditText) cart.findViewById(R.id.et_password)).setText("secret123");
        cart.findViewById(R.id.btn_login).performClick();
        AccountJobsTest.runUntil(() -> !cart.isBusy);
    }

    /** The panel signs the stand-in's user in as the login screen does: it hides, the cart comes back, checkout goes on. */
    @Test
    public void theCartsLoginPanelSignsTheUserIn() throws Exception {
        ShoppingCartActivity cart = loginPanel();
        logIn(cart, "buyer@store.example");
        AccountJobsTest.runUntil(() -> ShoppingCartActivity.getCheckoutButton().getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, cart.loginLayout.getVisibility());
        AccountManager accounts = AccountManager.get(cart);
        android.accounts.Account kept = accounts.getAccountsByType("com.mivaro.mobile.ebuy.cloud")[0];
        assertEquals("Buyer", kept.name);
        assertEquals("auth-7000000002", accounts.peekAuthToken(kept, "all"));
        assertEquals("buyer@store.example", UserSessionManager.getInstance().getLoginId());
        assertEquals("Buyer", UserSessionManager.getInstance().getProfileNickName());
        ShoppingCartActivity.getCheckoutButton().performClick();
        idle();
        next(cart, GoodsTransportAddressInfoActivity.class);
    }

    /** A refused password (the login screen's refusals) leaves the panel usable and keeps no account;
     *  a refusal with no reason gets the panel's own message. */
    @Test
    public void aRefusedPasswordLeavesThePanelUsable() throws Exception {
        ShoppingCartActivity cart = loginPanel();
        System.setProperty("shop.server.data", new File("src/test/resources/account/refused").getAbsolutePath());
        logIn(cart, "buyer@store.example");
        assertTrue(cart.findViewById(R.id.btn_login).isClickable());
        assertEquals(View.VISIBLE, cart.loginLayout.getVisibility());
        assertEquals(0, AccountManager.get(cart).getAccountsByType("com.mivaro.mobile.ebuy.cloud").length);

        logIn(cart, "no-reason@store.example");
        assertTrue(cart.findViewById(R.id.btn_login).isClickable());
        assertEquals(cart.getString(R.string.show_logon_error_other_msg),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
    }
}
