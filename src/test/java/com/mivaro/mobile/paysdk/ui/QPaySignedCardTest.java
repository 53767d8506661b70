/*
 * Drives the quick-pay cashier through Robolectric. CashierPrepareActivity is built with an order,
 * and the intent that CashierTest.waitForNext reports from it is used to build CashierActivity.
 * The shop.server.data system property names the folder of canned answers, and each test switches
 * it to steer the next request. The folders used are signedcards for the set-up, none for the
 * shipped documents, and paid for success. An empty SMS provider is registered before the cashier
 * asks for a code. The second test checks that the card list survives recreating the activity.
 */
package com.mivaro.mobile.paysdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * Paying by quick pay with a signed card (a test's own folder prepares an order the wallet cannot
 * pay, with two signed cards): the cashier shows the first card, the card list (DialogSignCards)
 * chooses the second, whose bank sends a code; the code and the password go with the pay request.
 * The shipped documents answer "not paid"; only a test's own folder answers paid.
 */
@RunWith(RobolectricTestRunner.class)
public class QPaySignedCardTest {

    @After
    public void tearDown() {
        // Clearing the property here means a failed test does not leave its folder in place for
        // the next test in the same JVM.
        System.clearProperty("shop.server.data");
    }

    @Test
    public void aChosenSignedCardsCodeGoesWithThePayRequestNotPaidThenPaid() throws Exception {
        MiscLaunch.launch(System.out);
        // This property must be set before the prepare page is built, because its requests are the
        // first ones to read it.
        System.setProperty("shop.server.data", new File("src/test/resources/pay/signedcards").getAbsolutePath());
        // The device's SMS inbox, which the cashier watches for the bank's code: empty.
        ShadowContentResolver.registerProviderInternal("sms", new EppActivateTest.EmptySmsInbox());
        Activity prepare = Robolectric.buildActivity(CashierPrepareActivity.class, new Intent()
                .putExtra("orderInfo", "sdk-order-1001").putExtra("orderType", "00")).setup().get();
        // waitForNext returns the intent the prepare page started next, which becomes
        // CashierActivity's launch intent. Elsewhere in these tests, a null result means nothing
        // was started.
        FragmentActivity cashier = Robolectric.buildActivity(CashierActivity.class, CashierTest.waitForNext(prepare)).setup().get();
        // Running the posted main-looper work fills the card row and the SMS layout before they
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("招商银行借记卡(尾号0001)", text(cashier, R.id.epp_bank_name));
        // The first card's bank needs no code, so the code row stays hidden until a card that
        // needs one is chosen.
        assertEquals(View.GONE, cashier.findViewById(R.id.epp_sms_layout).getVisibility());

        cashier.findViewById(R.id.epp_bank_name).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is looked up by its fragment tag, so it exists only after the click and the
        // idle above.
        DialogSignCards dialog = (DialogSignCards) cashier.getSupportFragmentManager().findFragmentByTag("DialogSignCards");
        ListView cards = (ListView) dialog.getView().findViewById(R.id.list_sign_cards);
        assertEquals(3, cards.getAdapter().getCount()); // two cards and "add a card"
        // Position 1 is the second signed card. The adapter's own view for that row is passed as
        // the clicked view, so the list's item listener runs as it would on a real tap.
        cards.performItemClick(cards.getAdapter().getView(1, null, cards), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();

        // Choosing a card dismisses the dialog, and the tag lookup returning null proves that.
        assertNull(cashier.getSupportFragmentManager().findFragmentByTag("DialogSignCards"));
        assertEquals("工商银行信用卡(尾号0002)", text(cashier, R.id.epp_bank_name));
        // This card's bank asks for a code.
        assertEquals(View.VISIBLE, cashier.findViewById(R.id.epp_sms_layout).getVisibility());
        assertEquals("确认支付", text(cashier, R.id.next));
        cashier.findViewById(R.id.epp_getsms_code).performClick();
        // Asking for a code starts no activity. The toast is the only sign that the request was
        // answered.
        assertNull(CashierTest.waitForNext(cashier));
        assertEquals("验证码已发送，请稍候", ShadowToast.getTextOfLatestToast());

        ((EditText) cashier.findViewById(R.id.epp_sms_code)).setText("135246");
        ((EditText) cashier.findViewById(R.id.epp_user_password)).setText("135790");
        // With the property cleared, the pay request is answered from the shipped documents and
        // ends in the not-paid toast. The code and password typed above stay in their fields for
        // the retry below.
        System.clearProperty("shop.server.data");
        cashier.findViewById(R.id.next).performClick();
        assertNull(CashierTest.waitForNext(cashier));
        assertEquals("订单未支付", ShadowToast.getTextOfLatestToast());
        // A not-paid answer keeps the cashier open, so the same click can send the request again.
        assertFalse(cashier.isFinishing());

        // Only the folder changes here. The second click resends the same code and password, and
        // this time it gets a paid answer.
        System.setProperty("shop.server.data", new File("src/test/resources/pay/paid").getAbsolutePath());
        cashier.findViewById(R.id.next).performClick();
        Intent success = CashierTest.waitForNext(cashier);
        assertNotNull(success);
        assertEquals(PaySuccessActivity.class.getName(), success.getComponent().getClassName());
        Activity status = Robolectric.buildActivity(PaySuccessActivity.class, success).setup().get();
        // PaySuccessActivity does not show the result itself. It starts
        // EppActivatingSuccessActivity, whose intent is taken from the shadow and built to read
        // the tip.
        Activity shown = Robolectric.buildActivity(EppActivatingSuccessActivity.class,
                shadowOf(status).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The amount comes from the signedcards order: 129.00.
        assertEquals("成功支付129.00元", text(shown, R.id.mScuessTip));
    }

    @Test
    public void theCardListOpenWhenTheDeviceTurnsStillChoosesACard() throws Exception {
        MiscLaunch.launch(System.out);
        System.setProperty("shop.server.data", new File("src/test/resources/pay/signedcards").getAbsolutePath());
        ShadowContentResolver.registerProviderInternal("sms", new EppActivateTest.EmptySmsInbox());
        Activity prepare = Robolectric.buildActivity(CashierPrepareActivity.class, new Intent()
                .putExtra("orderInfo", "sdk-order-1001").putExtra("orderType", "00")).setup().get();
        ActivityController<CashierActivity> controller = Robolectric.buildActivity(CashierActivity.class,
                CashierTest.waitForNext(prepare)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        controller.get().findViewById(R.id.epp_bank_name).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // recreate destroys the activity and builds a new one with the dialog still open. The
        // fragment manager restores DialogSignCards into the new instance.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // The cashier must be fetched again after recreate, because controller.get() now returns
        // the new instance. The old one no longer holds the fragment.
        FragmentActivity cashier = controller.get();
        DialogSignCards dialog = (DialogSignCards) cashier.getSupportFragmentManager().findFragmentByTag("DialogSignCards");
        ListView cards = (ListView) dialog.getView().findViewById(R.id.list_sign_cards);
        assertEquals(3, cards.getAdapter().getCount());
        cards.performItemClick(cards.getAdapter().getView(1, null, cards), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // The restored dialog's choice must reach the new cashier's card row, not the destroyed
        // one's.
        assertEquals("工商银行信用卡(尾号0002)", text(cashier, R.id.epp_bank_name));
    }

    private static String text(Activity activity, int id) {
        // This throws ClassCastException if the id is not a TextView, and NullPointerException if
        // the activity has no view with that id.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
