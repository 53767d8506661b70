/*
 * Robolectric tests of the fee-bill pay-mode screen and the balance payment screen it hands off
 * to. bill() builds the intent both screens read. signedIn() creates an account whose stored
 * wallet details include a balance, then launches the app. After idling, the pay-mode screen shows
 * which rows are offered; the balance row's click passes the bill's extras through unchanged. The
 * balance payment screen checks the password before sending anything, and only then reads the data
 * folder a test sets. The folder property is cleared after each test.
 */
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
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.Launcher;
import com.mivaro.mobile.ebuy.cloud.MiscLaunch;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.ui.service.PaymentMultiplyActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * A fee bill's pay modes (the manifest's entry, with the extras the bill carries; nothing in the
 * tree opens it): the wallet balance the pay server answers and online bank are offered, and the
 * balance hands the bill on to the balance payment screen, online bank to the UnionPay plug-in.
 */
@RunWith(RobolectricTestRunner.class)
public class VirtualGoodsPayModeTest {

    /** A fee bill as the pay modes get it: 128.50 yuan of electricity for account 0012345678. */
    private static Intent bill(Application app, Class<?> screen) {
        // payAmount is in fen: "12850" is shown as 128.50元 on the payment screen. The other extras
        // are copied as they are.
        return new Intent(app, screen).putExtra("payAmount", "12850")
                .putExtra("userName", "张三").putExtra("typecode", "1").putExtra("areaname", "南京")
                .putExtra("companyname", "南京供电公司").putExtra("chargeAccount", "0012345678")
                .putExtra("modeName", "电费").putExtra("model", "01").putExtra("contractNo", "C001")
                .putExtra("beginDate", "20261101").putExtra("endDate", "20261130").putExtra("accountTerm", "202611")
                .putExtra("paymentType", "1");
    }

    /**
     * The account must exist before its user data is written. The launch runs afterwards, so the
     * session starts with these wallet fields, including a 500.00 balance.
     */
    private static void signedIn(Application app) throws Exception {
        Launcher.signedIn(app);
        AccountManager accounts = AccountManager.get(app);
        Account account = accounts.getAccountsByType("com.mivaro.mobile.ebuy.cloud")[0];
        accounts.setUserData(account, "B2CINFO", "{\"userId\":\"7000000001\",\"custNum\":\"7000000001\","
                + "\"logonId\":\"shopper@store.example\",\"eppStatus\":\"1\",\"accountNo\":\"6000000001\",\"yifubaoBalance\":\"500.00\"}");
        MiscLaunch.launch(System.out);
    }

    /**
     * Two seconds of real sleep and looper time, so background answers can reach the screen.
     */
    private static void idle() throws Exception {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @After
    public void defaultData() {
        System.clearProperty("shop.server.data");
    }

    @Test
    public void aBillsPayModesAreListedAndTheBalanceHandsItOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        signedIn(app);
        Intent bill = bill(app, SelectVirtualGoodsPayModeActivity.class);
        SelectVirtualGoodsPayModeActivity payModes = Robolectric.buildActivity(SelectVirtualGoodsPayModeActivity.class, bill)
                .setup().get();
        idle();

        assertEquals("目前提供的支付方式：", ((TextView) payModes.findViewById(R.id.tv_pay_mode_title)).getText().toString());
        assertEquals("易付宝余额可用", ((TextView) payModes.findViewById(R.id.tv_pay_status_balance)).getText().toString());
        // The row this test treats as the balance is rl_card_pay_mode; rl_balance_pay_mode stays
        // hidden, as checked below.
        View balance = payModes.findViewById(R.id.rl_card_pay_mode);
        assertTrue(balance.isEnabled());
        assertEquals(View.VISIBLE, payModes.findViewById(R.id.rl_ebank_pay_mode).getVisibility());
        assertEquals(View.GONE, payModes.findViewById(R.id.rl_third_pay_mode).getVisibility());
        assertEquals(View.GONE, payModes.findViewById(R.id.rl_balance_pay_mode).getVisibility());

        // The click starts the payment screen directly, with no server round trip. The same fen
        // amount and bill fields arrive in its intent.
        balance.performClick();
        Intent pay = shadowOf(payModes).getNextStartedActivity();
        assertEquals(PaymentMultiplyActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("12850", pay.getStringExtra("payAmount"));
        assertEquals("0012345678", pay.getStringExtra("chargeAccount"));
        assertEquals("南京供电公司", pay.getStringExtra("companyname"));

        // Online bank orders through the punchout and hands its form to the UnionPay plug-in.
        payModes.findViewById(R.id.rl_ebank_pay_mode).performClick();
        // Polls for up to 2 s and stops early once an intent is queued. peek leaves it queued for
        // the get below.
        for (int i = 0; i < 20 && shadowOf(payModes).peekNextStartedActivity() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        Intent unionPay = shadowOf(payModes).getNextStartedActivity();
        assertEquals("com.unionpay.uppay.PayActivity", unionPay.getComponent().getClassName());
        assertTrue(unionPay.getStringExtra("paydata").contains("<merchantOrderId>SDM2026121400001</merchantOrderId>"));

        // The payment screen is built from the intent captured earlier, so it shows the bill's
        // company and amount.
        PaymentMultiplyActivity cashier = Robolectric.buildActivity(PaymentMultiplyActivity.class, pay).setup().get();
        assertEquals("南京供电公司", ((TextView) cashier.findViewById(R.id.payment_multiply_company)).getText().toString());
        // 12850 fen is shown as 128.50元.
        assertEquals("应付：128.50元", ((TextView) cashier.findViewById(R.id.payment_multiply_amount)).getText().toString());
    }

    /** The session last saw the wallet empty; the pay server's balance (500.00) then covers the bill: the balance row is usable. */
    @Test
    public void theServedBalanceMakesTheBalanceRowUsableAfterAnEmptyOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        signedIn(app);
        // The session's balance is set to zero before the screen opens. The usable row after the
        // idle shows the screen took the served 500.00, not the session's value.
        com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager.getInstance().updateYifubaoBalance("0.00");
        SelectVirtualGoodsPayModeActivity payModes = Robolectric.buildActivity(SelectVirtualGoodsPayModeActivity.class,
                bill(app, SelectVirtualGoodsPayModeActivity.class)).setup().get();
        idle();
        assertEquals("易付宝余额可用", ((TextView) payModes.findViewById(R.id.tv_pay_status_balance)).getText().toString());
        assertTrue(payModes.findViewById(R.id.rl_card_pay_mode).isEnabled());
    }

    /** The balance payment asks the wallet password, then applies the bill; the pay server's answer (paid) shows. */
    @Test
    public void theBalancePaymentAsksThePasswordAndShowsTheBillPaid() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        signedIn(app);
        PaymentMultiplyActivity cashier = Robolectric.buildActivity(PaymentMultiplyActivity.class,
                bill(app, PaymentMultiplyActivity.class)).setup().get();
        // The password is still empty, so submit only shows the toast and no request is made.
        cashier.findViewById(R.id.payment_multiply_submit).performClick();
        assertEquals("请输入支付密码", ShadowToast.getTextOfLatestToast());

        // Set only after the empty-password check, so the paid answer is read by the request that
        // carries the password.
        System.setProperty("shop.server.data", VirtualGoodsPayModeTest.class.getResource("/buy/feepaid").getPath());
        ((EditText) cashier.findViewById(R.id.payment_multiply_password)).setText("123456");
        cashier.findViewById(R.id.payment_multiply_submit).performClick();
        idle();
        // The server's paid answer is shown in an alert dialog, not in a toast.
        assertEquals("缴费成功", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
