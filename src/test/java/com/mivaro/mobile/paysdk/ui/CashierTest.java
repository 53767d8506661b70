package com.mivaro.mobile.paysdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.MiscLaunch;
import com.mivaro.mobile.paysdk.FixedRandom;
import com.mivaro.mobile.paysdk.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/**
 * Paying an order at the cashier: the shop opens CashierPrepareActivity with the order's SDK string
 * (as SelectPayModeActivity.launchCashier does), the pay server's documents prepare the order, the
 * cashier shows it, and the user pays by wallet balance with the password. The shipped documents
 * answer that nothing is paid; only a test's own data folder answers paid.
 */
@RunWith(RobolectricTestRunner.class)
public class CashierTest {

    @Before
    public void setUp() {
        FixedRandom.install();
    }

    @After
    public void tearDown() {
        System.clearProperty("shop.server.data");
        FixedRandom.remove();
    }

    @Test
    public void payingAnOrderByBalanceShowsItsAmountAndEndsNotPaid() throws Exception {
        Activity cashier = openCashier();
        assertEquals("No.1001", text(cashier, R.id.order_title));
        assertEquals("129.00元", text(cashier, R.id.total_money));
        assertEquals("余额支付：129.00元", text(cashier, R.id.epp_balance));

        pay(cashier, "135790");

        assertNull(waitForNext(cashier));
        assertEquals("订单未支付", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTestsOwnFolderAnswersPaidAndTheSuccessPageShows() throws Exception {
        Activity cashier = openCashier();
        System.setProperty("shop.server.data", new File("src/test/resources/pay/paid").getAbsolutePath());

        pay(cashier, "135790");

        Intent success = waitForNext(cashier);
        assertNotNull(success);
        assertEquals(PaySuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals("eppBalance", success.getStringExtra("payMode"));
        // The account is activated: the pay-success screen hands on to the activated account's page.
        Activity status = Robolectric.buildActivity(PaySuccessActivity.class, success).setup().get();
        Intent page = shadowOf(status).getNextStartedActivity();
        assertEquals(EppActivatingSuccessActivity.class.getName(), page.getComponent().getClassName());
        Activity shown = Robolectric.buildActivity(EppActivatingSuccessActivity.class, page).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("成功支付129.00元", text(shown, R.id.mScuessTip));
    }

    @Test
    public void aPrepareTheServerRefusesShowsItsMessageAndClosesTheCashier() throws Exception {
        MiscLaunch.launch(System.out);
        System.setProperty("shop.server.data", new File("src/test/resources/pay/refused").getAbsolutePath());

        CashierPrepareActivity prepare = startPrepare();

        assertNull(waitForNext(prepare));
        assertTrue(prepare.isFinishing());
        assertEquals("订单已关闭", ShadowToast.getTextOfLatestToast());
    }

    /** From the main frame to the cashier, as the shop's pay screen opens it. */
    private static Activity openCashier() throws Exception {
        MiscLaunch.launch(System.out);
        CashierPrepareActivity prepare = startPrepare();
        Intent intent = waitForNext(prepare);
        assertNotNull("the cashier did not open", intent);
        assertEquals(CashierActivity.class.getName(), intent.getComponent().getClassName());
        Activity cashier = Robolectric.buildActivity(CashierActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return cashier;
    }

    private static CashierPrepareActivity startPrepare() {
        Intent intent = new Intent().putExtra("orderInfo", "sdk-order-1001").putExtra("orderType", "00");
        return Robolectric.buildActivity(CashierPrepareActivity.class, intent).setup().get();
    }

    private static void pay(Activity cashier, String password) {
        ((EditText) cashier.findViewById(R.id.epp_user_password)).setText(password);
        cashier.findViewById(R.id.next).performClick();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Runs the main looper while the requests go to the servers' stand-in; the next screen or null. */
    static Intent waitForNext(Activity activity) throws Exception {
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }
}
