/*
 * Covers the recharge flow of the quick-pay cashier. openRechargeCashier points shop.server.data
 * at the recharge folder and sends order type "01", and both tests start there. The first test
 * follows the add-card row through RechargeQPayFirstActivity, RechargeQPayDebitCardFragment and
 * SMSCheckActivity. Each of these screens is built from the intent that the previous one started.
 * The second test pays with the signed card from CashierRechargeFragment's own form. Views are
 * reached by their child index through form() and shown(), so reordering a layout breaks these
 * tests.
 */
package com.mivaro.mobile.paysdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.MiscLaunch;
import com.mivaro.mobile.paysdk.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/**
 * The recharge by quick pay: the SDK's entry prepares a recharge order (order type "01", a test's own
 * folder), the recharge cashier shows it with its signed card; the card list's add-card row opens
 * RechargeQPayFirstActivity, whose card check leads to the recharge's debit-card form; its details
 * ask the bank's code (cashierSms/sendQuickPayRechargeSms.do) and open the code screen, whose pay
 * request the shipped documents answer "not paid".
 */
@RunWith(RobolectricTestRunner.class)
public class RechargeQPayTest {

    @After
    public void tearDown() {
        // Clearing the property keeps one test's folder from steering the next test's requests.
        System.clearProperty("shop.server.data");
    }

    @Test
    public void aNewCardAddedAtTheRechargeCashierAsksItsBanksCodeAndEndsNotPaid() throws Exception {
        FragmentActivity cashier = openRechargeCashier();
        // In CashierRechargeFragment's form, child 0 is the title and child 1 is the card row.
        // Children 2 and 3 take the password and the code, 4 asks for the code and 5 pays.
        ViewGroup form = form(cashier.getSupportFragmentManager().findFragmentByTag(CashierRechargeFragment.TAG));
        assertEquals("易付宝充值  100.00元", ((TextView) form.getChildAt(0)).getText().toString());
        // The recharge folder has one signed card, so the card list below has it at position 0 and
        // the add-card row at position 1.
        assertEquals("工商银行 信用卡 (尾号0002)", ((TextView) form.getChildAt(1)).getText().toString());

        form.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogSignCards dialog = (DialogSignCards) cashier.getSupportFragmentManager().findFragmentByTag("DialogSignCards");
        ListView cards = (ListView) dialog.getView().findViewById(R.id.list_sign_cards);
        // This clicks the fresh row view itself, not performItemClick, so it relies on the adapter
        // having set a click listener on the add-card row.
        cards.getAdapter().getView(1, null, cards).performClick(); // "add a card"
        shadowOf(Looper.getMainLooper()).idle();
        // Adding a card leaves the cashier for a new activity. Its intent is taken from the shadow
        // so that the next screen can be built from it.
        Intent add = shadowOf(cashier).getNextStartedActivity();
        assertEquals(RechargeQPayFirstActivity.class.getName(), add.getComponent().getClassName());

        FragmentActivity first = Robolectric.buildActivity(RechargeQPayFirstActivity.class, add).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The first fragment's form has the card number field at child 0 and its next button at
        // child 1.
        ViewGroup cardNo = form(shown(first));
        ((EditText) cardNo.getChildAt(0)).setText("6225880000000001");
        cardNo.getChildAt(1).performClick();
        // The loop waits up to 60 rounds of 100 ms idle plus 50 ms sleep for the container to
        // switch to the debit-card fragment. If it never switches, the cast below fails.
        for (int i = 0; i < 60 && !(shown(first) instanceof RechargeQPayDebitCardFragment); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        RechargeQPayDebitCardFragment debit = (RechargeQPayDebitCardFragment) shown(first);
        // The bank id reaches the debit-card fragment as an argument, set from the card check's
        // answer in the recharge folder.
        assertEquals("CMB01", debit.getArguments().getString("bankRescId"));
        ((EditText) debit.mForm.getChildAt(0)).setText("张三");
        ((EditText) debit.mForm.getChildAt(1)).setText("110101199001011234");
        ((EditText) debit.mForm.getChildAt(2)).setText("13800000001");
        // mForm's children are the name, the ID number and the phone, with the submit at index 3.
        // The submit sends the code request and, on success, starts the code screen.
        debit.mForm.getChildAt(3).performClick();

        Intent code = CashierTest.waitForNext(first);
        assertNotNull("the bank's code screen did not open", code);
        // The code screen is SMSCheckActivity, told by the fragment extra which fragment to show.
        // The smsSessionId extra carries the session from the code request's answer.
        assertEquals(QPayBankSMSFragment.TAG, code.getStringExtra("fragment"));
        assertEquals("SMS20161214101", code.getStringExtra("smsSessionId"));
        assertTrue(code.getBooleanExtra("signingQpay", false));
        // The empty inbox must be registered before SMSCheckActivity is built, since the code
        // screen watches the SMS provider.
        ShadowContentResolver.registerProviderInternal("sms", new EppActivateTest.EmptySmsInbox());
        Activity sms = Robolectric.buildActivity(SMSCheckActivity.class, code).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The phone 13800000001 is shown masked, keeping its first three and last four digits:
        // 138****0001.
        assertEquals("短信验证码已发送至138****0001，请注意查收", ((TextView) sms.findViewById(R.id.sms_tip)).getText().toString());

        // From here the pay request falls back to the shipped documents, which answer not paid.
        // The screen stays open, as the last assertion checks.
        System.clearProperty("shop.server.data");
        ((EditText) sms.findViewById(R.id.bank_sms_code)).setText("246810");
        sms.findViewById(R.id.next).performClick();
        assertNull(CashierTest.waitForNext(sms));
        assertEquals("订单未支付", ShadowToast.getTextOfLatestToast());
        assertFalse(sms.isFinishing());
    }

    /** The fragment's own form (the support library wraps a fragment's view in a frame). */
    private static ViewGroup form(Fragment fragment) {
        ViewGroup view = (ViewGroup) fragment.getView();
        // A root with exactly one child is taken to be the wrapper frame and is unwrapped. A form
        // whose own root had a single child would be unwrapped one level too far.
        return view.getChildCount() == 1 ? (ViewGroup) view.getChildAt(0) : view;
    }

    @Test
    public void theSignedCardsCodeAndThePasswordGoWithTheRechargeNotPaidThenPaid() throws Exception {
        FragmentActivity cashier = openRechargeCashier();
        ViewGroup form = form(cashier.getSupportFragmentManager().findFragmentByTag(CashierRechargeFragment.TAG));
        // The provider is registered before the get-code click at child 4, because the cashier
        // then starts watching the inbox.
        ShadowContentResolver.registerProviderInternal("sms", new EppActivateTest.EmptySmsInbox());
        form.getChildAt(5).performClick();
        // Paying with both fields empty gives only this toast. No request is sent, so the folder
        // is not yet consulted.
        assertEquals("请输入短信验证码和支付密码", ShadowToast.getTextOfLatestToast());
        form.getChildAt(4).performClick();
        assertNull(CashierTest.waitForNext(cashier));
        assertEquals("验证码已发送，请稍候", ShadowToast.getTextOfLatestToast());

        ((EditText) form.getChildAt(2)).setText("135790");
        ((EditText) form.getChildAt(3)).setText("135246");
        // Clearing the property makes this first pay attempt read the shipped documents. The same
        // form is then resent against the paid folder.
        System.clearProperty("shop.server.data");
        form.getChildAt(5).performClick();
        assertNull(CashierTest.waitForNext(cashier));
        assertEquals("订单未支付", ShadowToast.getTextOfLatestToast());

        System.setProperty("shop.server.data", new File("src/test/resources/pay/paid").getAbsolutePath());
        form.getChildAt(5).performClick();
        Intent success = CashierTest.waitForNext(cashier);
        assertEquals(PaySuccessActivity.class.getName(), success.getComponent().getClassName());
        // totalFee is in hundredths of a yuan: the 100.00 in the title is 10000.
        assertEquals("10000", success.getStringExtra("totalFee"));
        // On success the recharge cashier finishes itself once it has started the success page.
        assertTrue(cashier.isFinishing());
    }

    /** From the SDK's entry with a recharge order to the recharge cashier. */
    private static FragmentActivity openRechargeCashier() throws Exception {
        MiscLaunch.launch(System.out);
        System.setProperty("shop.server.data", new File("src/test/resources/pay/recharge").getAbsolutePath());
        // Order type "01" selects the recharge cashier. The signed-card tests send "00" for an
        // ordinary order.
        Activity prepare = Robolectric.buildActivity(CashierPrepareActivity.class, new Intent()
                .putExtra("orderInfo", "sdk-recharge-2001").putExtra("orderType", "01")).setup().get();
        FragmentActivity cashier = Robolectric.buildActivity(CashierActivity.class, CashierTest.waitForNext(prepare)).setup().get();
        // Idling lets the cashier add CashierRechargeFragment, so callers can look it up by tag
        // straight away.
        shadowOf(Looper.getMainLooper()).idle();
        return cashier;
    }

    private static Fragment shown(FragmentActivity activity) {
        // This returns the fragment now in the layout_frament container. It changes as the
        // activity replaces one step's fragment with the next.
        return activity.getSupportFragmentManager().findFragmentById(R.id.layout_frament);
    }
}
