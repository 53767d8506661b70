/*
 * Drives phone recharge through its screens under Robolectric. The number form checks its input
 * and, for a valid number, opens the pay-mode screen filled from the price query. The balance row
 * then leads to the bill-pay screen, which needs an SMS code and a password before it pays. setUp
 * starts the app and waits until the session knows the account's mobile, which the code request
 * uses. Each screen is opened with ServiceTest.open, which takes the intent the previous screen
 * started; payModes and askCode hold the steps that several tests share, and a registered content
 * provider supplies the contacts.
 */
package com.mivaro.mobile.ebuy.cloud.ui.service;

import static com.mivaro.mobile.ebuy.cloud.AccountJobsTest.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.EditText;
import android.widget.ListView;

import com.mivaro.mobile.ebuy.cloud.MiscLaunch;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.ui.shoppingcart.SelectPhonePayModeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

/** 话费充值: the number and amount form under 缴费充值, the bill-pay screen of the balance and the bank-card row. */
@RunWith(RobolectricTestRunner.class)
public class PhoneRechargeTest {

    @Before
    public void setUp() throws Exception {
        MiscLaunch.launch(System.out);
        // the account's mobile comes with the user's name card (getUserNameCard; the launcher's profile has none), which
        // the start reads as its IM login begins (a later start of this JVM keeps the first one's session), whenever it answers
        runUntil(() -> UserSessionManager.getInstance().getProfilePhone() != null, 30000);
        assertNotNull("the start read no name card: the account's mobile is unknown", UserSessionManager.getInstance().getProfilePhone());
    }

    @Test
    public void fiftyYuanGoThroughThePayModesToTheBillPayAndArePaidByTheBalance() throws Exception {
        ServiceActivity home = Robolectric.buildActivity(ServiceActivity.class).setup().get();
        home.findViewById(R.id.service_charging).performClick();
        ActivityChargingPayment charging = ServiceTest.open(ActivityChargingPayment.class, home);
        charging.findViewById(R.id.phone_recharge).performClick();
        PhoneRechargeActivity recharge = ServiceTest.open(PhoneRechargeActivity.class, charging);

        // An empty number is refused with a toast before its format is checked.
        recharge.findViewById(R.id.phone_recharge_next).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) recharge.findViewById(R.id.phone_recharge_number)).setText("0251234567");
        recharge.findViewById(R.id.phone_recharge_next).performClick();
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(recharge).getNextStartedActivity());

        // payModes types "+86 138-1234-5678", and the pay-mode screen shows it as 13812345678, so
        // the prefix, spaces and dashes are removed before the query.
        SelectPhonePayModeActivity payModes = payModes(recharge);
        assertEquals("13812345678", ServiceTest.text(payModes, R.id.tv_phone_number));
        assertEquals("江苏  移动", ServiceTest.text(payModes, R.id.tv_phone_operator));
        assertEquals("50.00元", ServiceTest.text(payModes, R.id.tv_fill_money));
        // The amount to pay (49.85) is below the face value (50.00), and the bill-pay screen asks
        // for the lower one.
        assertEquals("49.85元", ServiceTest.text(payModes, R.id.tv_reduce_money));
        assertTrue(payModes.findViewById(R.id.rl_balance_pay_mode).isEnabled());

        payModes.findViewById(R.id.rl_balance_pay_mode).performClick();
        // The balance row is enabled, so clicking it starts the bill-pay screen with the number
        // and the amounts.
        PhoneBillPayActivity pay = ServiceTest.open(PhoneBillPayActivity.class, payModes);
        assertEquals("应付：49.85元", ServiceTest.text(pay, R.id.phonepaybill_amount));
        // The code is requested and its countdown awaited before the form is filled and submitted.
        askCode(pay);
        // SNMobilePhoneBillPay/validateCode=246810: paid; the balance (500.00) is reduced by the amount.
        ((EditText) pay.findViewById(R.id.phonepaybill_code)).setText("246810");
        ((EditText) pay.findViewById(R.id.phonepaybill_password)).setText("135790");
        pay.findViewById(R.id.phonepaybill_submit_pay).performClick();
        // Payment answers asynchronously; peekNextStartedActivity leaves the intent queued so that
        // the next line can take it.
        runUntil(() -> shadowOf(pay).peekNextStartedActivity() != null);
        assertEquals(PhonePaySuccessActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        // The balance is read from the shared UserSessionManager, so the payment updates the
        // session as well as the screen.
        assertEquals("450.15", UserSessionManager.getInstance().getYifubaoBalance());
    }

    /** The bank-card row orders the recharge (SNMTCreateYinLianOrderpp) and hands its pay data to the UnionPay plug-in. */
    @Test
    public void theBankCardRowHandsTheOrderToUnionPay() throws Exception {
        // Built directly, since this path doesn't go through the home and charging screens.
        PhoneRechargeActivity recharge = Robolectric.buildActivity(PhoneRechargeActivity.class).setup().get();
        SelectPhonePayModeActivity payModes = payModes(recharge);
        payModes.findViewById(R.id.rl_card_pay_mode).performClick();
        // The card row orders asynchronously: the test waits until it has started an activity,
        // then checks that it is the payment plug-in's activity carrying the order's pay data.
        runUntil(() -> shadowOf(payModes).peekNextStartedActivity() != null);
        Intent unionPay = shadowOf(payModes).getNextStartedActivity();
        assertEquals("com.unionpay.uppay.PayActivity", unionPay.getComponent().getClassName());
        assertEquals("201612140000000218", unionPay.getStringExtra("paydata"));
    }

    /** 50元 (checked at first) for a valid number: the price query gives operator, province and amounts. */
    private static SelectPhonePayModeActivity payModes(PhoneRechargeActivity recharge) throws Exception {
        ((EditText) recharge.findViewById(R.id.phone_recharge_number)).setText("+86 138-1234-5678");
        // The pay-mode screen starts only after the price query has answered, so the helper waits
        // for the start before opening it.
        recharge.findViewById(R.id.phone_recharge_next).performClick();
        runUntil(() -> shadowOf(recharge).peekNextStartedActivity() != null);
        return ServiceTest.open(SelectPhonePayModeActivity.class, recharge);
    }

    /** Asks the pay code for the account's mobile (setUp) and waits for the countdown that the sent code starts. */
    private static void askCode(PhoneBillPayActivity pay) throws Exception {
        pay.findViewById(R.id.phonepaybill_code_button).performClick();
        // The button text ends in 秒 only while the countdown runs, so this waits until the code
        // request has been answered; while the countdown runs, the button can't be clicked again.
        runUntil(() -> ServiceTest.text(pay, R.id.phonepaybill_code_button).endsWith("秒"));
        assertFalse(pay.findViewById(R.id.phonepaybill_code_button).isClickable());
    }

    @Test
    public void theBillPayScreenAsksTheCodeAndThePasswordAndShowsARefusal() throws Exception {
        // The amounts arrive as strings in hundredths: reducemoney 9850 shows as 98.50, which is
        // divided by 100 and given two decimals.
        Intent intent = new Intent().putExtra("phonenumber", "13812345678").putExtra("fillmoney", "10000")
                .putExtra("reducemoney", "9850");
        PhoneBillPayActivity pay = Robolectric.buildActivity(PhoneBillPayActivity.class, intent).setup().get();
        assertEquals("应付：98.50元", ServiceTest.text(pay, R.id.phonepaybill_amount));

        // The fields are checked in order, the code and then the password, and each missing field
        // gets its own toast.
        pay.findViewById(R.id.phonepaybill_submit_pay).performClick();
        assertEquals("请输入短信验证码", ShadowToast.getTextOfLatestToast());
        ((EditText) pay.findViewById(R.id.phonepaybill_code)).setText("000000");
        pay.findViewById(R.id.phonepaybill_submit_pay).performClick();
        assertEquals("请输入支付密码", ShadowToast.getTextOfLatestToast());

        askCode(pay);
        // SNMobilePhoneBillPay/validateCode=000000: refused; the server's message without its error.1008- prefix.
        ((EditText) pay.findViewById(R.id.phonepaybill_password)).setText("135790");
        // The dialog shown before the submit is kept, so the wait can tell the new refusal dialog
        // from any earlier one by reference.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        pay.findViewById(R.id.phonepaybill_submit_pay).performClick();
        runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        assertEquals("短信验证码错误，请重新获取", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // After a refusal, the screen stays open and no other activity is started.
        assertNull(shadowOf(pay).getNextStartedActivity());
    }

    @Test
    public void aContactsMobileNumberChosenFromTheAddressBookFillsTheForm() throws Exception {
        // The provider has to be registered under the contacts authority before the activity is
        // built, so that the screen's contacts queries reach AddressBook.
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new AddressBook());
        PhoneRechargeActivity recharge = Robolectric.buildActivity(PhoneRechargeActivity.class).setup().get();
        recharge.findViewById(R.id.phone_recharge_contacts).performClick();
        ContactListViewActivity contacts = ServiceTest.open(ContactListViewActivity.class, recharge);

        // Landlines and a number already listed are left out; names in pinyin order.
        ListView list = (ListView) contacts.findViewById(R.id.contact_listview);
        // Of the four numbers, two rows remain. Contact 1's landline 025-1234567 is dropped, and
        // contact 3's "138 0000 0001" matches contact 2's 13800000001 once its spaces are gone, so
        // it is left out. Contact 1's mobile shows with its +86 and dashes removed.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("王五\n手机: 13900000003\n", ServiceTest.rowText(contacts, R.id.contact_listview));

        ((EditText) contacts.findViewById(R.id.searchInput)).setText("张");
        // Typing a character filters the adapter down to the one matching contact, and clicking
        // that row chooses it and finishes the list.
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertTrue(contacts.isFinishing());
        // The chooser's result code and intent are handed back to the recharge screen by hand,
        // against the intent it started for result, and the screen then fills the number field.
        shadowOf(recharge).receiveResult(shadowOf(recharge).getNextStartedActivityForResult().intent,
                shadowOf(contacts).getResultCode(), shadowOf(contacts).getResultIntent());
        assertEquals("13800000001", ServiceTest.text(recharge, R.id.phone_recharge_number));
    }

    /** The device's address book: three contacts, their phones by contact id. */
    public static class AddressBook extends ContentProvider {
        /**
         * Each pair holds a contact id and a number. query returns the numbers whose id equals the
         * first selection argument.
         */
        private static final String[][] PHONES = {
                {"1", "+86 139-0000-0003"}, {"1", "025-1234567"}, {"2", "13800000001"}, {"3", "138 0000 0001"}};

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            // Phone lookups are recognized by their path prefix; every other URI is answered with
            // the contact list.
            if (uri.getPath().startsWith("/data/phones")) {
                MatrixCursor phones = new MatrixCursor(new String[] {ContactsContract.CommonDataKinds.Phone.NUMBER});
                for (String[] phone : PHONES) {
                    // args must hold the contact id at index 0, or this line throws.
                    if (phone[0].equals(args[0])) {
                        phones.addRow(new Object[] {phone[1]});
                    }
                }
                return phones;
            }
            // The people cursor takes the caller's projection, so the projection must name exactly
            // three columns or addRow throws. The rows come in id order 2, 1, 3, which leaves any
            // sorting to the screen.
            MatrixCursor people = new MatrixCursor(columns);
            people.addRow(new Object[] {"张三", 2, 0});
            people.addRow(new Object[] {"王五", 1, 0});
            people.addRow(new Object[] {"李四", 3, 0});
            return people;
        }
        @Override public String getType(Uri uri) { return null; }
        /**
         * Writes change nothing: insert returns null, and delete and update report no rows.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String where, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
    }
}
