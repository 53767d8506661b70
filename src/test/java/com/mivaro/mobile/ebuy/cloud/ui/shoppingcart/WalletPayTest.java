/*
 * Robolectric tests of paying a submitted order online. payModes() reuses
 * CheckoutTest.deliveryPage to reach the delivery page, submits it, and builds the pay-mode
 * screen. cashier() then goes from the wallet row through the prepare screen to the wallet
 * cashier. The pay-SDK's R is imported here, so the shop app's ids are written fully qualified.
 * next() in this class waits through CashierTest.waitForNext instead of reading the queue at once,
 * because the screens here start activities after server round trips. A test that wants a paid
 * answer sets its folder after the cashier has opened, and the property is cleared after each
 * test.
 */
package com.mivaro.mobile.ebuy.cloud.ui.shoppingcart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.AccountJobsTest;
import com.mivaro.mobile.ebuy.cloud.ui.goodsdetail.EmbeddedActivityShadow;
import com.mivaro.mobile.ebuy.cloud.ui.goodsdetail.SdkSandboxShadow;
import com.mivaro.mobile.paysdk.R;
import com.mivaro.mobile.paysdk.ui.BankListActivity;
import com.mivaro.mobile.paysdk.ui.CashierActivity;
import com.mivaro.mobile.paysdk.ui.CashierPrepareActivity;
import com.mivaro.mobile.paysdk.ui.CashierTest;
import com.mivaro.mobile.paysdk.ui.EppActivateTest;
import com.mivaro.mobile.paysdk.ui.EppActivatingSuccessActivity;
import com.mivaro.mobile.paysdk.ui.PaySuccessActivity;
import com.mivaro.mobile.paysdk.ui.QPayFirstActivity;
import com.mivaro.mobile.paysdk.ui.QPayFirstCardTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;

/**
 * Paying a submitted order online: main frame, cart, 结算, submit, the pay modes. 易付宝 opens the
 * wallet's cashier on the order (the pay server's stand-in decrypts the prepare with its own key and
 * answers for the client key the app drew); balance pay with the password is answered not paid by the
 * shipped documents, paid only by a test's own folder. Bank pay (余额 unticked, or the rest of an order above the
 * balance) runs on the shipped documents up to its not-paid answer too. The other online modes get their own answers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SdkSandboxShadow.class, EmbeddedActivityShadow.class})
public class WalletPayTest {

    // Starts every test from CartTest's preparation, as CheckoutTest does, because both reach
    // checkout through the same cart.
    @Before
    public void start() throws Exception {
        CartTest.prepare();
    }

    @After
    public void defaultData() {
        // Clears a test's own answer folder so later tests get the default answers again.
        System.clearProperty("shop.server.data");
    }

    @Test
    public void theWalletsCashierShowsTheSubmittedOrderAndBalancePayIsNotPaid() throws Exception {
        Activity cashier = cashier(1);
        assertEquals("No.2026121400017", text(cashier, R.id.order_title));
        assertEquals("189.00元", text(cashier, R.id.total_money));
        // One pair of earphones, 189.00, is covered by the balance, so the whole sum goes to the
        // balance and no card part is shown.
        assertEquals("余额支付：189.00元", text(cashier, R.id.epp_balance));

        // The helper does not wait; waitForNext below waits for the answer.
        pay(cashier, "135790");

        // Null means no screen was started: the not-paid answer only shows the toast.
        assertNull(CashierTest.waitForNext(cashier));
        assertEquals("订单未支付", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTestsOwnFolderAnswersPaidAndTheSuccessPageShowsTheAmount() throws Exception {
        Activity cashier = cashier(1);
        // Set after the cashier has opened, so only the pay request reads the paid folder.
        System.setProperty("shop.server.data", new File("src/test/resources/pay/paid").getAbsolutePath());

        pay(cashier, "135790");

        Intent success = CashierTest.waitForNext(cashier);
        assertEquals(PaySuccessActivity.class.getName(), success.getComponent().getClassName());
        // The pay-mode extra names the balance as the way the order was paid.
        assertEquals("eppBalance", success.getStringExtra("payMode"));
        // The account is activated: the pay-success screen hands on to the activated account's page.
        Activity status = Robolectric.buildActivity(PaySuccessActivity.class, success).setup().get();
        // The success screen starts the activated account's page as soon as it is set up.
        Intent page = shadowOf(status).getNextStartedActivity();
        assertEquals(EppActivatingSuccessActivity.class.getName(), page.getComponent().getClassName());
        Activity shown = Robolectric.buildActivity(EppActivatingSuccessActivity.class, page).setup().get();
        // Lets the page's posted work run before its tip is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("成功支付189.00元", text(shown, R.id.mScuessTip));
    }

    /** Unticked, 余额 leaves the order to bank pay (no card signed yet: a card number and the bank list); ticked again
     *  within its quota it stays. */
    @Test
    public void uncheckingTheBalanceOffersBankPayAndItsBankList() throws Exception {
        Activity cashier = cashier(1);
        // The first tap unticks the balance, and the whole 189.00 moves to the card.
        cashier.findViewById(R.id.epp_balance_layout).performClick();
        assertEquals("银行卡支付：189.00元", text(cashier, R.id.epp_bank));
        cashier.findViewById(R.id.epp_balance_layout).performClick();
        assertEquals("余额支付：189.00元", text(cashier, R.id.epp_balance));
        // The balance is unticked a second time, so the bank list below is the card path's list.
        cashier.findViewById(R.id.epp_balance_layout).performClick();

        cashier.findViewById(R.id.bank_list).performClick();
        Activity banks = next(cashier, BankListActivity.class);
        ListView list = (ListView) banks.findViewById(R.id.switchlistview);
        // The list is filled by a background load; the wait ends when the adapter has at least one
        // item.
        AccountJobsTest.runUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // Position 1 is checked, not position 0.
        assertEquals("招商银行", list.getAdapter().getItem(1));
    }

    /** A card number typed for bank pay: its bank's check, the card form, the bank's code, the pay request not paid. */
    @Test
    public void aTypedCardForBankPayReachesThePayRequestNotPaid() throws Exception {
        Activity cashier = cashier(1);
        // Unticking the balance leaves the order to the typed card.
        cashier.findViewById(R.id.epp_balance_layout).performClick();
        ((EditText) cashier.findViewById(R.id.epp_bank_name)).setText("6225880000000001");
        // With the card number typed, next starts the first-card screen, and the code screen is
        // reached from it.
        cashier.findViewById(R.id.next).performClick();
        Activity sms = QPayFirstCardTest.openCodeScreen(next(cashier, QPayFirstActivity.class));

        QPayFirstCardTest.payWithCode(sms, "246810");

        // The code payment gets the same not-paid answer as balance pay: no screen started and the
        // same toast.
        assertNull(CashierTest.waitForNext(sms));
        assertEquals("订单未支付", ShadowToast.getTextOfLatestToast());
    }

    /** An order above the balance (three earphones, 587.00): the balance pays its 500.00, a card the rest;
     *  the account's code is asked, then the pay request is answered not paid. */
    @Test
    public void anOrderAboveTheBalanceIsPaidByBalanceAndCardNotPaid() throws Exception {
        Activity cashier = cashier(3);
        // With three pairs the balance is capped at 500.00 and the card pays the rest, 87.00.
        // Together they make the order's 587.00.
        assertEquals("余额支付：500.00元", text(cashier, R.id.epp_balance));
        assertEquals("银行卡支付：87.00元", text(cashier, R.id.epp_bank));
        ((EditText) cashier.findViewById(R.id.epp_bank_name)).setText("6225880000000001");
        // EppActivateTest's EmptySmsInbox is registered for the sms authority, so the code request
        // finds nothing there when it reads it.
        ShadowContentResolver.registerProviderInternal("sms", new EppActivateTest.EmptySmsInbox());
        cashier.findViewById(R.id.epp_getsms_code).performClick();
        // Asking for the code starts no screen; only the toast confirms it was sent.
        assertNull(CashierTest.waitForNext(cashier));
        assertEquals("验证码已发送，请稍候", ShadowToast.getTextOfLatestToast());

        ((EditText) cashier.findViewById(R.id.epp_sms_code)).setText("135246");
        // The code is typed first, then the password and next send the combined balance-and-card
        // payment.
        pay(cashier, "135790");

        assertNull(CashierTest.waitForNext(cashier));
        assertEquals("订单未支付", ShadowToast.getTextOfLatestToast());
    }

    /** 网上银行 hands its form to the UPOMP plug-in's action, 银联 to the UnionPay plug-in, 易付宝网页 to the wallet's page;
     *  the forms ask the settled sum (the earphones', 189.00) in fen. */
    @Test
    public void theOtherOnlineModesOpenTheirOwnPayScreens() throws Exception {
        SelectPayModeActivity payModes = payModes(1);
        Application app = RuntimeEnvironment.getApplication();

        payModes.findViewById(com.mivaro.mobile.ebuy.cloud.R.id.payonline_bankcybernet_layout).performClick();
        Intent bank = CashierTest.waitForNext(payModes);
        // The bank row's intent is matched by its action string, not by a class name.
        assertEquals("hanxin_303310048990001_1_1", bank.getAction());
        assertTrue(bank.getStringExtra("xml").contains("<merchantOrderId>2026121400017</merchantOrderId>"));
        // 189.00 in fen is 18900; the other forms check the same value.
        assertTrue(bank.getStringExtra("xml").contains("<merchantOrderAmt>18900</merchantOrderAmt>"));
        // Resolving the action through the package manager shows which plug-in activity would
        // handle it.
        ResolveInfo plugin = app.getPackageManager().resolveActivity(bank, 0);
        assertEquals("com.unionpay.uppay.PayActivity", plugin.activityInfo.name);

        payModes.findViewById(com.mivaro.mobile.ebuy.cloud.R.id.payonline_UnionPay_layout).performClick();
        Intent unionPay = CashierTest.waitForNext(payModes);
        assertEquals("com.unionpay.uppay.PayActivity", unionPay.getComponent().getClassName());
        assertEquals("201612140000000217", unionPay.getStringExtra("paydata"));

        // Each row's intent is consumed by waitForNext before the next row is pressed, so the
        // three checks do not mix up their intents.
        payModes.findViewById(com.mivaro.mobile.ebuy.cloud.R.id.payonline_eppwap_layout).performClick();
        Intent wap = CashierTest.waitForNext(payModes);
        assertEquals(EppWapPayActivity.class.getName(), wap.getComponent().getClassName());
        assertTrue(wap.getStringExtra("punchoutForm").contains("name=\"orderId\" value=\"2026121400017\""));
        assertTrue(wap.getStringExtra("punchoutForm").contains("name=\"orderAmount\" value=\"18900\""));
    }

    /** From the main frame through the cart (this many earphones) and the delivery page to the submitted order's pay
     *  modes. */
    private static SelectPayModeActivity payModes(int earphones) throws Exception {
        GoodsTransportAddressInfoActivity delivery = CheckoutTest.deliveryPage(earphones);
        ((TextView) ReflectionHelpers.getField(delivery, "submitOrderButton")).performClick();
        return next(delivery, SelectPayModeActivity.class);
    }

    /** The pay modes' 易付宝 row (an order of this many earphones): the shop's SDK string for the order opens the
     *  wallet's cashier. */
    private static Activity cashier(int earphones) throws Exception {
        // Each call submits a new order from a newly filled cart, because it begins at the
        // delivery page again.
        SelectPayModeActivity payModes = payModes(earphones);
        payModes.findViewById(com.mivaro.mobile.ebuy.cloud.R.id.payonline_eppsdk_layout).performClick();
        CashierPrepareActivity prepare = next(payModes, CashierPrepareActivity.class);
        // The prepare screen starts the cashier only after its exchange with the pay server. Null
        // here means that exchange never finished, and the assert below reports it.
        Intent intent = CashierTest.waitForNext(prepare);
        assertNotNull("the cashier did not open", intent);
        assertEquals(CashierActivity.class.getName(), intent.getComponent().getClassName());
        Activity cashier = Robolectric.buildActivity(CashierActivity.class, intent).setup().get();
        // A single idle lets the cashier draw its amounts before the tests read them.
        shadowOf(Looper.getMainLooper()).idle();
        return cashier;
    }

    // Fills the password and presses next without waiting; callers wait with
    // CashierTest.waitForNext.
    private static void pay(Activity cashier, String password) {
        ((EditText) cashier.findViewById(R.id.epp_user_password)).setText(password);
        cashier.findViewById(R.id.next).performClick();
    }

    // Only one short round, because next() has already waited for the intent before this runs.
    private static void idle() throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(50);
    }

    /** Waits for the screen the app opens next and builds it. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T next(Activity from, Class<T> expected) throws Exception {
        // Waits for the intent instead of reading the queue once, because the screens here start
        // their next activity after a server answer.
        Intent intent = CashierTest.waitForNext(from);
        assertNotNull(expected.getSimpleName() + " did not open", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(expected, intent).setup().get();
        idle();
        return screen;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
