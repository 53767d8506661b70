/*
 * Tests quick pay with a first card. openCardForm launches the shop, runs prepare and cashier
 * against the quickpay folder, types a card number and a password, and builds QPayFirstActivity
 * from the intent the cashier started. openCodeScreen fills that form and builds SMSCheckActivity;
 * payWithCode types the code and clicks next. Tests switch shop.server.data between these steps to
 * choose which folder answers the pay request, and tearDown clears it afterwards. form reads the
 * form's direct children in order, so its indexes are field positions.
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
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.MiscLaunch;
import com.mivaro.mobile.paysdk.R;
import com.mivaro.mobile.paysdk.model.quickpay.SignCardCheck;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Paying by quick pay with a first card: the wallet cannot pay the order (a test's own folder), the
 * user types a card number in the cashier, the pay server's sign-card check names its bank, the
 * first-card screen opens the debit card's form; its details ask the bank for an SMS code, the code
 * screen sends the code with the pay request. The shipped documents answer that request "not paid";
 * only a test's own folder answers paid.
 */
@RunWith(RobolectricTestRunner.class)
public class QPayFirstCardTest {

    @After
    public void tearDown() {
        System.clearProperty("shop.server.data");
    }

    @Test
    public void aTypedCardIsCheckedAndItsBanksFirstCardFormOpens() throws Exception {
        Fragment form = shown(openCardForm());
        assertTrue(form instanceof QPayDebitCardFragment);
        // The bank code and the typed card number arrive as the form fragment's arguments.
        assertEquals("CMB01", form.getArguments().getString("bankRescId"));
        assertEquals("6225880000000001", form.getArguments().getString("cardNum"));
    }

    @Test
    public void theCardsBankCodeGoesWithThePayRequestWhichTheShippedDocumentsAnswerNotPaid() throws Exception {
        Activity sms = openCodeScreen(openCardForm());
        assertEquals("短信验证码已发送至138****0001，请注意查收", text(sms, R.id.sms_tip));

        // With the property cleared, the pay request reads the shipped documents, which answer not
        // paid.
        System.clearProperty("shop.server.data");
        payWithCode(sms, "246810");

        // A not-paid answer starts no activity, so the wait returns null and the code screen stays
        // open.
        assertNull(CashierTest.waitForNext(sms));
        assertEquals("订单未支付", ShadowToast.getTextOfLatestToast());
        assertFalse(sms.isFinishing());
    }

    @Test
    public void aTestsOwnFolderAnswersTheFirstCardPaidAndTheSuccessPageShows() throws Exception {
        Activity sms = openCodeScreen(openCardForm());

        // Switched only after the code screen is open, so the pay request is the only one that
        // reads the paid folder.
        System.setProperty("shop.server.data", new File("src/test/resources/pay/paid").getAbsolutePath());
        payWithCode(sms, "246810");

        Intent success = CashierTest.waitForNext(sms);
        assertNotNull(success);
        assertEquals(PaySuccessActivity.class.getName(), success.getComponent().getClassName());
        // The SMS session id and the typed code are both carried on to the success page.
        assertEquals("SMS20161214001", success.getStringExtra("smsSessionId"));
        assertEquals("246810", success.getStringExtra("smsBankValideCode"));
        assertTrue(sms.isFinishing());
        Activity status = Robolectric.buildActivity(PaySuccessActivity.class, success).setup().get();
        // The status page starts the activating-success page during its own setup, so the intent
        // can be read without waiting.
        Intent page = shadowOf(status).getNextStartedActivity();
        Activity shown = Robolectric.buildActivity(EppActivatingSuccessActivity.class, page).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("成功支付129.00元", text(shown, R.id.mScuessTip));
    }

    @Test
    public void anIncompleteCardFormSendsNothingAndTheCodeScreenWaitsForACode() throws Exception {
        FragmentActivity first = openCardForm();
        // The debit form's children are name, ID number, phone and then the next button, at
        // indexes 0 to 3.
        List<View> form = form(first);
        ((EditText) form.get(0)).setText("张三");
        ((EditText) form.get(1)).setText("110101199001011234");
        // The phone is still missing, so the form shows its incomplete prompt and starts nothing.
        form.get(3).performClick();
        assertEquals("请填写完整的银行卡信息", ShadowToast.getTextOfLatestToast());
        assertNull(CashierTest.waitForNext(first));

        ((EditText) form.get(2)).setText("13800000001");
        form.get(3).performClick();
        Intent code = CashierTest.waitForNext(first);
        assertEquals(SMSCheckActivity.class.getName(), code.getComponent().getClassName());
        // Registered before the code screen is built, because that screen queries the inbox.
        ShadowContentResolver.registerProviderInternal("sms", new EppActivateTest.EmptySmsInbox());
        Activity sms = Robolectric.buildActivity(SMSCheckActivity.class, code).setup().get();
        // next stays disabled until a code is typed; the text change alone enables it.
        assertFalse(sms.findViewById(R.id.next).isEnabled());
        ((EditText) sms.findViewById(R.id.bank_sms_code)).setText("246810");
        assertTrue(sms.findViewById(R.id.next).isEnabled());
    }

    @Test
    public void aCardWhoseBankAsksItsCvv2GetsTheCreditFormWhichAsksForItsCvv2AndExpiry() throws Exception {
        MiscLaunch.launch(System.out);
        System.setProperty("shop.server.data", new File("src/test/resources/pay/quickpay").getAbsolutePath());
        Activity prepare = Robolectric.buildActivity(CashierPrepareActivity.class, new Intent()
                .putExtra("orderInfo", "sdk-order-1001").putExtra("orderType", "00")).setup().get();
        // Only the prepare step is needed here, so that the SDK is set up; the cashier it starts
        // is never built, and the sign-card check is made by hand below.
        assertNotNull(CashierTest.waitForNext(prepare));
        // The sign-card check of a credit card lists its CVV2 among the elements to ask.
        SignCardCheck check = new SignCardCheck(new JSONObject("{\"bankRescId\":\"ICBC01\",\"cardType\":\"2\","
                + "\"bankPropertyInfoList\":[{\"elementKey\":\"cvv2\"},{\"elementKey\":\"overdue\"}]}"));
        Bundle card = new Bundle();
        card.putString("payOrderId", "P20161214001");
        // putCard fills the bundle from the check and the card number, giving the extras that the
        // first-card screen is built from.
        QPaySecondAddCardFragment.putCard(card, check, "4367420000000002");
        FragmentActivity first = Robolectric.buildActivity(QPayFirstActivity.class, new Intent().putExtras(card)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The check's cvv2 and overdue elements lead to the credit form instead of the debit form.
        assertTrue(shown(first) instanceof QPayCreditCardFragment);

        // form casts the shown fragment to QPayDebitCardFragment, which the credit form must
        // extend for this to run. Its children here are name, ID number, phone, CVV2, expiry and
        // then the next button.
        List<View> form = form(first);
        ((EditText) form.get(0)).setText("张三");
        ((EditText) form.get(1)).setText("110101199001011234");
        ((EditText) form.get(2)).setText("13800000001");
        ((EditText) form.get(4)).setText("1228");
        // CVV2 is still empty, so the incomplete prompt shows and nothing is started.
        form.get(5).performClick();
        assertEquals("请填写完整的银行卡信息", ShadowToast.getTextOfLatestToast());
        assertNull(CashierTest.waitForNext(first));

        ((EditText) form.get(3)).setText("123");
        form.get(5).performClick();
        Intent code = CashierTest.waitForNext(first);
        assertEquals(SMSCheckActivity.class.getName(), code.getComponent().getClassName());
        // The typed CVV2 and expiry, together with the check's bank code, travel in the code
        // screen's intent.
        assertEquals("123", code.getStringExtra("cvv2"));
        assertEquals("1228", code.getStringExtra("overdue"));
        assertEquals("ICBC01", code.getStringExtra("bankRescId"));
    }

    /** From the main frame to the cashier, a typed card number, and the first-card screen's form. */
    private static FragmentActivity openCardForm() throws Exception {
        MiscLaunch.launch(System.out);
        System.setProperty("shop.server.data", new File("src/test/resources/pay/quickpay").getAbsolutePath());
        Activity prepare = Robolectric.buildActivity(CashierPrepareActivity.class, new Intent()
                .putExtra("orderInfo", "sdk-order-1001").putExtra("orderType", "00")).setup().get();
        Activity cashier = Robolectric.buildActivity(CashierActivity.class, CashierTest.waitForNext(prepare)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) cashier.findViewById(R.id.epp_bank_name)).setText("6225880000000001");
        ((EditText) cashier.findViewById(R.id.epp_user_password)).setText("135790");
        cashier.findViewById(R.id.next).performClick();
        // The cashier's sign-card check of the typed number is answered from the quickpay folder,
        // and that answer starts the first-card screen.
        Intent next = CashierTest.waitForNext(cashier);
        assertEquals(QPayFirstActivity.class.getName(), next.getComponent().getClassName());
        FragmentActivity first = Robolectric.buildActivity(QPayFirstActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return first;
    }

    /** Fills the card form and asks the bank for the code; the code screen. */
    public static Activity openCodeScreen(FragmentActivity first) throws Exception {
        List<View> form = form(first);
        ((EditText) form.get(0)).setText("张三");
        ((EditText) form.get(1)).setText("110101199001011234");
        ((EditText) form.get(2)).setText("13800000001");
        // Index 3 is the debit form's next button, which asks the bank for the SMS code.
        form.get(3).performClick();
        Intent code = CashierTest.waitForNext(first);
        assertNotNull("the bank's code screen did not open", code);
        assertEquals(SMSCheckActivity.class.getName(), code.getComponent().getClassName());
        // The fragment extra chooses what the code screen shows; the bank SMS fragment is expected
        // here.
        assertEquals(QPayBankSMSFragment.TAG, code.getStringExtra("fragment"));
        // The device's SMS inbox, which the code screen watches for the code: empty.
        ShadowContentResolver.registerProviderInternal("sms", new EppActivateTest.EmptySmsInbox());
        Activity sms = Robolectric.buildActivity(SMSCheckActivity.class, code).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return sms;
    }

    /**
     * Typing the code and clicking next are done together so that tests can switch the server data
     * between opening the code screen and paying.
     */
    public static void payWithCode(Activity sms, String code) {
        ((EditText) sms.findViewById(R.id.bank_sms_code)).setText(code);
        sms.findViewById(R.id.next).performClick();
    }

    /** The card form's fields and its next button, in order. */
    private static List<View> form(FragmentActivity first) {
        // Only direct children of the form are listed, in layout order; views nested inside them
        // are not included.
        ViewGroup form = (ViewGroup) ((QPayDebitCardFragment) shown(first)).mForm;
        List<View> views = new ArrayList<>();
        for (int i = 0; i < form.getChildCount(); i++) {
            views.add(form.getChildAt(i));
        }
        return views;
    }

    private static Fragment shown(FragmentActivity activity) {
        // Returns the first fragment added, whether visible or not, unlike EppActivateTest.shown;
        // get(0) throws when no fragment is attached.
        return activity.getSupportFragmentManager().getFragments().get(0);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
