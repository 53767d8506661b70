/*
 * Robolectric tests of the phone-recharge pay-mode screen. payModes() signs a shopper in, stores
 * wallet details in the account's user data, launches the app, optionally points the server data
 * at a test folder, then opens the screen with a recharge order's extras and waits about 2 s.
 * Amounts travel in fen and are shown in yuan: "10000" shows as 100.00元 and "9850" as 98.50元. The
 * balance row is enabled only when the served balance covers the reduced amount.
 */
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
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.Launcher;
import com.mivaro.mobile.ebuy.cloud.MiscLaunch;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.ui.service.PhoneBillPayActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The phone recharge's pay modes (the manifest's entry, with the extras a recharge order carries):
 * the number, operator and amounts in yuan; the wallet balance the pay server answers pays when it
 * covers the amount.
 */
@RunWith(RobolectricTestRunner.class)
public class PhonePayModeTest {

    /**
     * Clears the data folder set by payModes() so it cannot answer the next test.
     */
    @After
    public void defaultData() {
        System.clearProperty("shop.server.data");
    }

    /** The app started with a shopper whose wallet is opened; the pay server's data folder (null: shipped). */
    private static SelectPhonePayModeActivity payModes(String data) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Launcher.signedIn(app);
        AccountManager accounts = AccountManager.get(app);
        Account account = accounts.getAccountsByType("com.mivaro.mobile.ebuy.cloud")[0];
        // accountNo in this JSON is the value the balance row later passes on to the payment
        // screen.
        accounts.setUserData(account, "B2CINFO", "{\"userId\":\"7000000001\",\"custNum\":\"7000000001\","
                + "\"logonId\":\"shopper@store.example\",\"eppStatus\":\"1\",\"accountNo\":\"6000000001\"}");
        MiscLaunch.launch(System.out);
        if (data != null) {
            // The folder is resolved on the test classpath; a missing resource makes getResource
            // return null and the test fails here.
            System.setProperty("shop.server.data", PhonePayModeTest.class.getResource(data).getPath());
        }
        // Both money extras are strings in fen: the face value, then the amount actually charged.
        Intent order = new Intent(app, SelectPhonePayModeActivity.class).putExtra("phonenumber", "13812345678")
                .putExtra("fillmoney", "10000").putExtra("reducemoney", "9850").putExtra("operator", "1")
                .putExtra("provinceid", "100").putExtra("providerNO", "P01").putExtra("province", "江苏");
        SelectPhonePayModeActivity payModes = Robolectric.buildActivity(SelectPhonePayModeActivity.class, order).setup().get();
        // Two seconds of real and looper time, so the balance query can answer and update the
        // rows.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return payModes;
    }

    private static String text(SelectPhonePayModeActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void aBalanceThatCoversTheAmountPaysTheRecharge() throws Exception {
        SelectPhonePayModeActivity payModes = payModes(null);
        assertEquals("江苏  移动", text(payModes, R.id.tv_phone_operator));
        // "10000" fen is shown as 100.00元; the next line shows "9850" as 98.50元.
        assertEquals("100.00元", text(payModes, R.id.tv_fill_money));
        assertEquals("98.50元", text(payModes, R.id.tv_reduce_money));
        assertEquals("易付宝余额可用", text(payModes, R.id.tv_pay_status_balance));

        // Pressing the balance row starts the bill-pay screen. The account number from the user
        // data and the unconverted fen amount are passed on.
        payModes.findViewById(R.id.rl_balance_pay_mode).performClick();
        Intent pay = shadowOf(payModes).getNextStartedActivity();
        assertEquals(PhoneBillPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("6000000001", pay.getStringExtra("accountNo"));
        assertEquals("9850", pay.getStringExtra("reducemoney"));
    }

    @Test
    public void aBalanceBelowTheAmountCannotPay() throws Exception {
        SelectPhonePayModeActivity payModes = payModes("/buy/lowbalance");
        // The folder's balance, 50.00, is below 98.50, so the row is disabled and its status shows
        // the balance.
        assertFalse(payModes.findViewById(R.id.rl_balance_pay_mode).isEnabled());
        assertTrue(text(payModes, R.id.tv_pay_status_balance).startsWith("易付宝余额不足(余额：50.00)"));
    }
}
