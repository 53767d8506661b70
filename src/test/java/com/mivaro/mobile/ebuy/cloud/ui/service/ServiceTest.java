/*
 * Walks the service home's flows under Robolectric. One picks or types a sale number to see its
 * installation appointments; another chooses an area, a paying unit and an account to query a
 * utility fee. The file also holds the static helpers the other service tests call: open builds
 * the screen an activity started, pick answers a chooser, rowText and text read what is shown, and
 * idle gives queued work and asynchronous answers time. setUp clears the shared sale number and
 * starts the app before it builds the home screen.
 */
package com.mivaro.mobile.ebuy.cloud.ui.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.MiscLaunch;
import com.mivaro.mobile.ebuy.cloud.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The service home (服务): installation appointments of a sale number, and the utility fees under
 * 缴费充值, against the servers' stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceTest {

    /**
     * Built fresh in setUp for each test, and every flow starts from its buttons.
     */
    private ServiceActivity home;

    @Before
    public void setUp() throws Exception {
        // saleOrderNo is a static field, so a number chosen in one test would otherwise reach the
        // next; the last test relies on it staying null.
        SaleOrderHolder.saleOrderNo = null;
        MiscLaunch.launch(System.out);
        home = Robolectric.buildActivity(ServiceActivity.class).setup().get();
    }

    @Test
    public void theInstallationAppointmentsOfASaleNumberShow() throws Exception {
        assertEquals("请选择销售单号", text(home, R.id.service_order_number));
        home.findViewById(R.id.service_order_number).performClick();
        GetSaleNumActivity sale = open(GetSaleNumActivity.class, home);
        ((EditText) sale.findViewById(R.id.search_input)).setText("1234567890");
        sale.findViewById(R.id.confirm_button).performClick();

        InstallationActivity installation = open(InstallationActivity.class, sale);
        // Only the first row is read, with its text views joined by newlines, so contains checks
        // each field regardless of order.
        String row = rowText(installation, R.id.installation_list);
        assertTrue(row, row.contains("1234567890"));
        assertTrue(row, row.contains("2016-12-16"));
        assertTrue(row, row.contains("王师傅"));
        assertTrue(row, row.contains("已预约"));
    }

    @Test
    public void aSignedInShopperPicksASaleNumberOfTheirOwn() throws Exception {
        home.findViewById(R.id.service_order_number).performClick();
        GetSaleNumActivity sale = open(GetSaleNumActivity.class, home);
        ListView numbers = (ListView) sale.findViewById(R.id.list);
        // rowText reads row 0 only, so row 1 is built from the adapter directly to check the
        // second number.
        assertEquals("1234567890\n", rowText(sale, R.id.list));
        View row = numbers.getAdapter().getView(1, null, numbers);
        assertEquals("1234567891", ((TextView) ((ViewGroup) row).getChildAt(0)).getText().toString());
        // Tapping row 0 stores its number in SaleOrderHolder before the installation screen opens.
        numbers.performItemClick(numbers.getAdapter().getView(0, null, numbers), 0, 0);
        assertEquals("1234567890", SaleOrderHolder.saleOrderNo);
        InstallationActivity installation = open(InstallationActivity.class, sale);
        assertTrue(rowText(installation, R.id.installation_list).contains("王师傅"));
    }

    @Test
    public void aSaleNumberIsCheckedAndOneWithoutRecordsIsDropped() throws Exception {
        home.findViewById(R.id.service_submit).performClick();
        assertEquals("请选择销售单号", ShadowToast.getTextOfLatestToast());
        // The submit is refused with a toast and starts nothing.
        assertNull(shadowOf(home).getNextStartedActivity());

        home.findViewById(R.id.service_order_number).performClick();
        GetSaleNumActivity sale = open(GetSaleNumActivity.class, home);
        // The empty entry and the five-digit entry fail different checks, each with its own toast.
        sale.findViewById(R.id.confirm_button).performClick();
        assertEquals("请输入正确的销售单号！", ShadowToast.getTextOfLatestToast());
        ((EditText) sale.findViewById(R.id.search_input)).setText("12345");
        sale.findViewById(R.id.confirm_button).performClick();
        assertEquals("请输入10-12位销售单号!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(sale).getNextStartedActivity());

        ((EditText) sale.findViewById(R.id.search_input)).setText("9999999999");
        // 9999999999 passes the length check and opens the installation screen, but without
        // records it is not kept in SaleOrderHolder.
        sale.findViewById(R.id.confirm_button).performClick();
        open(InstallationActivity.class, sale);
        assertNull(SaleOrderHolder.saleOrderNo);
    }

    @Test
    public void utilityFeesAreQueriedByAreaUnitAndAccount() throws Exception {
        home.findViewById(R.id.service_charging).performClick();
        ActivityChargingPayment charging = open(ActivityChargingPayment.class, home);
        charging.findViewById(R.id.payment_for_home).performClick();
        PaymentHomeActivity fees = open(PaymentHomeActivity.class, charging);

        // Each area lists its own paying units.
        String[][] queries = {{"南京", "南京供电公司\n", "0251234567", "户名：张三，应缴：86.50元"},
                {"苏州", "苏州供电公司\n苏州自来水公司\n", "05127654321", "户名：李四，应缴：120.30元"}};
        // Both areas run on the same screen, so each pass also checks that a new area's unit list
        // replaces the one before it.
        for (String[] query : queries) {
            fees.findViewById(R.id.payment_home_area).performClick();
            pick(fees, open(AreaChooseActivity.class, fees), R.id.area_list, query[0]);
            assertEquals(query[0], text(fees, R.id.payment_home_area));

            fees.findViewById(R.id.payment_home_company).performClick();
            CompanyChooseActivity companies = open(CompanyChooseActivity.class, fees);
            ListView list = (ListView) companies.findViewById(R.id.company_list);
            StringBuilder shown = new StringBuilder();
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                // Unlike rowText, every row of the company list is collected, so query[1] holds
                // all expected units, one per line.
                collect(list.getAdapter().getView(i, null, list), shown);
            }
            assertEquals(query[1], shown.toString());
            // The first listed unit is chosen; for 苏州 the text up to the first newline is 苏州供电公司.
            String unit = query[1].substring(0, query[1].indexOf('\n'));
            pick(fees, companies, R.id.company_list, unit);
            assertEquals(unit, text(fees, R.id.payment_home_company));

            ((EditText) fees.findViewById(R.id.payment_home_account)).setText(query[2]);
            fees.findViewById(R.id.payment_home_query).performClick();
            // The fee query answers asynchronously, and idle gives it time before the result is
            // read.
            idle();
            assertEquals(query[3], text(fees, R.id.payment_home_result));
        }
    }

    @Test
    public void utilityFeesNeedTheAreaTheUnitAndTheAccount() throws Exception {
        PaymentHomeActivity fees = Robolectric.buildActivity(PaymentHomeActivity.class).setup().get();
        // The unit chooser refuses to open until an area has been set.
        fees.findViewById(R.id.payment_home_company).performClick();
        assertEquals("请先选择地区", ShadowToast.getTextOfLatestToast());
        fees.findViewById(R.id.payment_home_query).performClick();
        assertEquals("请选择地区和缴费单位", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(fees).getNextStartedActivity());

        fees.findViewById(R.id.payment_home_area).performClick();
        pick(fees, open(AreaChooseActivity.class, fees), R.id.area_list, "苏州");
        fees.findViewById(R.id.payment_home_company).performClick();
        pick(fees, open(CompanyChooseActivity.class, fees), R.id.company_list, "苏州供电公司");
        // With the area and the unit set, the account number is the last field still checked.
        fees.findViewById(R.id.payment_home_query).performClick();
        assertEquals("请输入用户编号", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theUtilityFeesHelpShowsItsSteps() throws Exception {
        PaymentHomeActivity fees = Robolectric.buildActivity(PaymentHomeActivity.class).setup().get();
        fees.findViewById(R.id.payment_home_help).performClick();
        PayFeesHelpActivity help = open(PayFeesHelpActivity.class, fees);
        assertEquals("1. 选择所在城市和缴费单位。", text(help, R.id.item1_text));
        // Item 5 is compared with the string resource itself, read through the same resource id.
        assertEquals(fees.getString(R.string.cust_pay_fees_help_item_5_text_sdq), text(help, R.id.item5_text));
    }

    /** Opens the screen that the given one started, as Android would, and lets its requests run. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Class<T> type, Activity from) throws Exception {
        // getNextStartedActivity removes the intent from the queue, so each started screen opens
        // once. If nothing was started, the intent is null and the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building with the very intent that was started carries its extras to the new screen.
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        // The new screen's first requests get time to answer before the caller reads it.
        idle();
        return screen;
    }

    /** Taps the list row that shows the given text and hands the chooser's result back. */
    static void pick(Activity caller, Activity chooser, int listId, String shown) throws Exception {
        ListView list = (ListView) chooser.findViewById(listId);
        // Only the rows already laid out as children are searched, and each row's first child must
        // be the TextView with its label.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (shown.equals(((TextView) ((ViewGroup) row).getChildAt(0)).getText().toString())) {
                // If no row matches, nothing is clicked and the isFinishing assert below fails.
                row.performClick();
                break;
            }
        }
        assertTrue(chooser.isFinishing());
        // The chooser's result is delivered to the caller against the intent it started for
        // result.
        shadowOf(caller).receiveResult(shadowOf(caller).getNextStartedActivityForResult().intent,
                shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
    }

    static String rowText(Activity activity, int listId) {
        ListView list = (ListView) activity.findViewById(listId);
        StringBuilder text = new StringBuilder();
        // Only position 0 is built and read.
        collect(list.getAdapter().getView(0, null, list), text);
        return text.toString();
    }

    /**
     * Walks the row depth-first and appends each TextView's text with a newline, in child order;
     * EditTexts count too, since they are TextViews.
     */
    private static void collect(View view, StringBuilder text) {
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void idle() throws Exception {
        // Each of twenty rounds advances the main looper's clock by 100 ms and runs what became
        // due, then sleeps 50 ms of real time so that answers from other threads can post. In all,
        // that is 2 s of looper time and about 1 s of real time.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }
}
