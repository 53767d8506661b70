/*
 * Tests the quick-pay bank list that the cashier opens. tapTheCashiersBankList launches the shop,
 * points shop.server.data at the quickpay folder, and builds the prepare screen and then the
 * cashier from the intent prepare started. It then clicks the cashier's bank list, and each test
 * builds BankListActivity from the intent that click recorded. tearDown clears the property so
 * that it cannot reach the next test.
 */
package com.mivaro.mobile.paysdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.mivaro.mobile.ebuy.cloud.MiscLaunch;
import com.mivaro.mobile.paysdk.R;
import com.mivaro.mobile.paysdk.core.net.VolleyRequestController;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;

/** The quick-pay bank list the cashier opens: the pay server's banks, by initial (debit cards only). */
@RunWith(RobolectricTestRunner.class)
public class BankListTest {

    @After
    public void tearDown() {
        System.clearProperty("shop.server.data");
    }

    /** The cashier of an order the wallet cannot pay (bank pay is ticked, no card is signed yet), its bank list tapped. */
    private static Activity tapTheCashiersBankList() throws Exception {
        MiscLaunch.launch(System.out);
        // Set after the launch, so the launch itself reads the default data and only the cashier's
        // requests read the quickpay folder.
        System.setProperty("shop.server.data", new File("src/test/resources/pay/quickpay").getAbsolutePath());
        Activity prepare = Robolectric.buildActivity(CashierPrepareActivity.class, new Intent()
                .putExtra("orderInfo", "sdk-order-1001").putExtra("orderType", "00")).setup().get();
        // The cashier is built from the intent the prepare screen started once its request was
        // answered.
        Activity cashier = Robolectric.buildActivity(CashierActivity.class, CashierTest.waitForNext(prepare)).setup().get();
        // Runs the work the cashier posted during setup before its bank list is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        cashier.findViewById(R.id.bank_list).performClick();
        return cashier;
    }

    @Test
    public void theCashiersBankListShowsTheServersBanksByInitial() throws Exception {
        Activity cashier = tapTheCashiersBankList();

        Intent intent = shadowOf(cashier).getNextStartedActivity();
        assertEquals(BankListActivity.class.getName(), intent.getComponent().getClassName());
        Activity banks = Robolectric.buildActivity(BankListActivity.class, intent).setup().get();
        ListView list = (ListView) banks.findViewById(R.id.switchlistview);
        // Polls at most 60 times, each advancing looper time by 100 ms and sleeping 50 ms, until
        // the adapter exists and has rows; the adapter is null or empty until the response is
        // bound.
        for (int i = 0; i < 60 && (list.getAdapter() == null || list.getAdapter().getCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertEquals(4, list.getAdapter().getCount());
        // Row 1 holds the bank name as a plain String item.
        assertEquals("招商银行", list.getAdapter().getItem(1));
        assertEquals(View.VISIBLE, banks.findViewById(R.id.bank_only_debit_list).getVisibility());
    }

    @Test
    public void closingTheBankListBeforeItsBanksArriveLeavesTheAppRunning() throws Exception {
        Activity cashier = tapTheCashiersBankList();

        // A slow network: the bank list's request goes out only after the user has closed the list.
        VolleyRequestController.getInstance().getRequestQueue().stop();
        ActivityController<BankListActivity> controller = Robolectric.buildActivity(BankListActivity.class,
                shadowOf(cashier).getNextStartedActivity()).setup();
        controller.get().findViewById(R.id.btn_right).performClick(); // 关闭
        assertTrue(controller.get().isFinishing());
        // The activity reaches destroy, so the response will arrive at a destroyed screen.
        controller.pause().stop().destroy();
        // Restarting the queue sends the held request, and the loop below runs the main looper
        // long enough for its response to be delivered.
        VolleyRequestController.getInstance().getRequestQueue().start();
        // No assertion follows: the test passes when delivering the late response throws nothing.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }
}
