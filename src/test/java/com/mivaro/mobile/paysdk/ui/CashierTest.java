/*
 * Tests the cashier's prepare step, which CashierPrepareActivity runs on creation against the
 * folder named by shop.server.data. One test points that property at a refusing folder and expects
 * the prepare screen to finish with a toast and start nothing. The other makes a connected mobile
 * network with no APN the active network before the first request, then expects the cashier to
 * open. waitForNext is the shared wait that the other pay tests also use: it advances the main
 * looper in 100 ms steps and returns the first activity started, or null after 60 tries.
 */
package com.mivaro.mobile.paysdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.mivaro.mobile.ebuy.cloud.MiscLaunch;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;

/**
 * The cashier's prepare, as the shop's pay screen opens CashierPrepareActivity with the order's SDK
 * string (SelectPayModeActivity.launchCashier): a prepare the pay server refuses. The cashier of a
 * submitted order, paid and not paid, is ui.shoppingcart.WalletPayTest.
 */
@RunWith(RobolectricTestRunner.class)
public class CashierTest {

    @After
    public void tearDown() {
        System.clearProperty("shop.server.data");
    }

    @Test
    public void aPrepareTheServerRefusesShowsItsMessageAndClosesTheCashier() throws Exception {
        MiscLaunch.launch(System.out);
        System.setProperty("shop.server.data", new File("src/test/resources/pay/refused").getAbsolutePath());

        CashierPrepareActivity prepare = Robolectric.buildActivity(CashierPrepareActivity.class, new Intent()
                .putExtra("orderInfo", "sdk-order-1001").putExtra("orderType", "00")).setup().get();

        // Null means nothing was started within the polling; a refused prepare opens no next
        // screen.
        assertNull(waitForNext(prepare));
        assertTrue(prepare.isFinishing());
        assertEquals("订单已关闭", ShadowToast.getTextOfLatestToast());
    }

    /**
     * On mobile data whose network names no APN (getExtraInfo() null) the cashier's HTTP client
     * is made without a proxy. It is made once a process, at the first request: JUnit runs this
     * test (by its name's hash) before the other one.
     */
    @Test
    public void onMobileDataWithoutAnApnTheCashierOpens() throws Exception {
        MiscLaunch.launch(System.out);
        // A connected mobile network built by the shadow, with no extra info set, which is the
        // no-APN case the test needs.
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        // The type name is written straight into the field so that getTypeName reports MOBILE for
        // this instance.
        ReflectionHelpers.setField(mobile, "mTypeName", "MOBILE");
        // Made the active network before any request, so the client created at the first request
        // sees it.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(mobile);
        System.setProperty("shop.server.data", new File("src/test/resources/pay/quickpay").getAbsolutePath());

        CashierPrepareActivity prepare = Robolectric.buildActivity(CashierPrepareActivity.class, new Intent()
                .putExtra("orderInfo", "sdk-order-1001").putExtra("orderType", "00")).setup().get();

        Intent next = waitForNext(prepare);
        assertEquals(CashierActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Runs the main looper while the requests go to the servers' stand-in; the next screen or null. */
    public static Intent waitForNext(Activity activity) throws Exception {
        // 60 rounds, each advancing looper time by 100 ms and sleeping 50 ms of real time, so at
        // least 3 s pass before it gives up with null.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // getNextStartedActivity consumes the recorded intent, so a later call will not return
            // the same one again.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            // The real sleep gives the background request threads time to post their answers to
            // the looper.
            Thread.sleep(50);
        }
        return null;
    }
}
