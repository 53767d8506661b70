/*
 * Walks the wallet activation from the pay-success page through the fragments of
 * EppActivateActivity. The cashier prepare runs first only so that the SDK's context is set up;
 * the pay-success page is then built from a hand-made order bundle. Each step fills the visible
 * fragment's fields, clicks next, and polls until the next step's fragment is visible, because the
 * server's answers arrive through background requests posted to the main looper. EmptySmsInbox is
 * registered as the sms provider so that the code screen's inbox query returns no rows;
 * QPayFirstCardTest reuses it.
 */
package com.mivaro.mobile.paysdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.mivaro.mobile.ebuy.cloud.MiscLaunch;
import com.mivaro.mobile.paysdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;

import java.time.Duration;

/**
 * The wallet's activation after a payment by an account that is not activated: the pay-success page
 * (opened by the cashier with its order bundle, as gotoOrderPayStatus does) leads an e-mail login to bind a phone, check the
 * phone's code and set the pay password, each step answered by the pay server's documents.
 */
@RunWith(RobolectricTestRunner.class)
public class EppActivateTest {

    @Test
    public void anEmailLoginBindsAPhoneChecksItsCodeSetsThePasswordAndIsActivated() throws Exception {
        MiscLaunch.launch(System.out);
        // The device's SMS inbox, which the code screen watches for the code: empty.
        ShadowContentResolver.registerProviderInternal("sms", new EmptySmsInbox());
        // The shop opens the cashier (which sets up the SDK's context); the order is paid by an
        // account that is not activated, and the cashier hands its bundle to the pay-success page.
        Activity prepare = Robolectric.buildActivity(CashierPrepareActivity.class, new Intent()
                .putExtra("orderInfo", "No.2026121400017").putExtra("orderType", "00")).setup().get();
        assertEquals(CashierActivity.class.getName(), CashierTest.waitForNext(prepare).getComponent().getClassName());
        // isActivate false is the account state that makes the page offer activation, as the
        // visible security tip checked below confirms.
        Intent paid = new Intent().putExtra("isActivate", false).putExtra("loginId", "shopper@store.example")
                .putExtra("totalFee", "12900").putExtra("payOrderId", "P20161214001").putExtra("payMode", "eppBalance");
        Activity success = Robolectric.buildActivity(PaySuccessActivity.class, paid).setup().get();
        // Flushes the work posted during setup so that the tip's visibility is final before it is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, success.findViewById(R.id.tv_security_setting_tip).getVisibility());
        success.findViewById(R.id.next).performClick();

        Intent activate = shadowOf(success).getNextStartedActivity();
        assertEquals(EppActivateActivity.class.getName(), activate.getComponent().getClassName());
        FragmentActivity screen = Robolectric.buildActivity(EppActivateActivity.class, activate).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        EppBindPhoneFragment bind = (EppBindPhoneFragment) shown(screen);
        bind.mPhone.setText("13800000001");
        ((ViewGroup) bind.mPhone.getParent()).getChildAt(1).performClick();
        // The click on the phone field's sibling, child 1 of its parent, sends the typed number.
        // The wait returns false if the SMS fragment is never shown within its polling.
        assertTrue(waitFor(screen, EppPhoneSMSFragment.class));

        ((EditText) screen.findViewById(R.id.epp_sms_code)).setText("123456");
        screen.findViewById(R.id.next).performClick();
        assertTrue(waitFor(screen, EppSetPasswordFragment.class));

        ((EditText) screen.findViewById(R.id.epp_password)).setText("abc12345");
        ((EditText) screen.findViewById(R.id.epp_password_confirm)).setText("abc12345");
        screen.findViewById(R.id.next).performClick();
        // The last step starts an activity rather than showing a fragment, so the cashier's
        // activity wait is used instead.
        Intent done = CashierTest.waitForNext(screen);
        assertNotNull(done);
        assertEquals(EppActivatingSuccessActivity.class.getName(), done.getComponent().getClassName());
    }

    /** The device's SMS inbox with no message. */
    public static class EmptySmsInbox extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            // An empty cursor with the columns asked for, or _id, date and body when the caller
            // passes null, so column lookups by those names still succeed.
            return new MatrixCursor(columns == null ? new String[] {"_id", "date", "body"} : columns);
        }
        @Override public String getType(Uri uri) { return null; }
        /**
         * Writes are ignored: insert returns no URI, and delete and update report zero rows.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String where, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
    }

    /**
     * Keeps the last visible fragment in manager order, so a hidden earlier fragment that is still
     * attached is skipped in favour of the newest visible one. Returns null when none is visible.
     */
    private static Fragment shown(FragmentActivity activity) {
        Fragment last = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                last = f;
            }
        }
        return last;
    }

    private static boolean waitFor(FragmentActivity activity, Class<?> fragment) throws Exception {
        // Same polling as CashierTest.waitForNext, but it waits for a visible fragment of the
        // given class; returns false on timeout instead of null.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Fragment f = shown(activity);
            if (f != null && fragment.isInstance(f)) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }
}
