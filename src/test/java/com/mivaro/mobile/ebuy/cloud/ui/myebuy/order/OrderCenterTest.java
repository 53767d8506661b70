/*
 * Robolectric tests that drive the order screens from the order-success page through the order
 * centre, order details, store orders and logistics, checking the texts each screen shows and
 * which activity it starts next. Before each test, setup starts the local shop server, puts the
 * app on Wi-Fi with a signed-in account, caches that account's B2C user data in the session, and
 * points the "shop.server.data" property at the test's own folder. The helpers chain screens: next
 * takes the last intent a screen started, checks its class, builds that activity from it and idles
 * the main looper. Some tests clear the property part-way, so later requests are answered from the
 * server's default data.
 */
package com.mivaro.mobile.ebuy.cloud.ui.myebuy.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.support.v4.util.LruCache;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.AccountJobsTest;
import com.mivaro.mobile.ebuy.cloud.Launcher;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.ui.service.LogisticsActivity;
import com.mivaro.mobile.ebuy.cloud.ui.service.LogisticsDetailActivity;
import com.mivaro.mobile.ebuy.cloud.ui.service.LogisticsDetailAdapter;
import com.mivaro.mobile.ebuy.cloud.ui.shoppingcart.SelectPayModeActivity;
import com.mivaro.mobile.ebuy.cloud.ui.shoppingcart.SubmitOrderSuccessActivity;
import com.mivaro.mobile.paysdk.ui.CashierPrepareActivity;
import com.mivaro.mobile.sdk.network.AsyncImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import shopstub.ShopServer;

/**
 * Orders, from the order success page's 查看订单: the order centre lists the month's orders, an
 * order opens its detail, and paying the unpaid order goes through the pay modes to the cashier.
 * The order server's documents are in the test's own folder (the shipped folder answers the
 * order path with the verification-code image).
 */
@RunWith(RobolectricTestRunner.class)
public class OrderCenterTest {

    /**
     * Runs before every test in this class. Launcher.signedIn must have added an account of this
     * type, because getAccountsByType returns an empty array otherwise and the [0] index then
     * throws.
     */
    @Before
    public void start() throws Exception {
        ShopServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Launcher.onWifi(app);
        Launcher.signedIn(app);
        AccountManager accounts = AccountManager.get(app);
        Account account = accounts.getAccountsByType("com.mivaro.mobile.ebuy.cloud")[0];
        // The JSON is stored under the B2CINFO key first, because the next statement reads it back
        // through getB2cInfo and caches the resulting user bean.
        accounts.setUserData(account, "B2CINFO", "{\"userId\":\"7000000001\",\"custNum\":\"7000000001\","
                + "\"logonId\":\"shopper@store.example\",\"nickName\":\"Shopper\",\"eppStatus\":\"1\"}");
        // What the app's start (InitialService) leaves for a signed-in shopper.
        UserSessionManager.getInstance().cacheUserBean(UserSessionManager.getInstance().getB2cInfo());
        // The folder is resolved from the test classpath root. If no "/order" resource exists,
        // getResource returns null and getPath throws a NullPointerException before any test runs.
        System.setProperty("shop.server.data", OrderCenterTest.class.getResource("/order").getPath());
    }

    @After
    public void defaultData() {
        // System properties are process-wide, so clearing this one keeps the test folder from
        // answering requests in later tests that run in the same JVM.
        System.clearProperty("shop.server.data");
    }

    /**
     * Each of the 25 rounds sleeps 100 ms of real time and then advances the main looper by 100
     * ms, about 2.5 s of each in total. The real sleep gives background request threads time to
     * finish and post their results, and idleFor then runs those posts along with any delayed
     * tasks that have come due.
     */
    public static void idle() throws Exception {
        for (int i = 0; i < 25; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> expected) throws Exception {
        // getNextStartedActivity removes the intent from the shadow's queue, so a second call on
        // the same screen returns the next start. If nothing was started, the intent is null and
        // getComponent throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // The activity is built from the started intent itself, so its extras reach the new
        // screen. setup() takes the activity through create, start and resume before idle lets its
        // loads finish.
        T screen = Robolectric.buildActivity(expected, intent).setup().get();
        idle();
        return screen;
    }

    /**
     * Throws a ClassCastException when the id is not a TextView, and a NullPointerException when
     * the view does not contain the id.
     */
    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    public static OrderCenterActivity orderCentre() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The success screen gets an order id, an empty supplier code and an amount, and the
        // centre it opens is expected to list that same order.
        Intent intent = new Intent(app, SubmitOrderSuccessActivity.class)
                .putExtra("orderId", "2026121400017").putExtra("supplierCode", "")
                .putExtra("orderMoney", "218.00");
        SubmitOrderSuccessActivity success = Robolectric.buildActivity(SubmitOrderSuccessActivity.class, intent)
                .setup().get();
        success.findViewById(R.id.btn_view_orders).performClick();
        return next(success, OrderCenterActivity.class);
    }

    /** An order's detail, as the order-success screen's 查看订单 opens it. */
    private static OrderDetailActivity orderDetail(String orderId) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, SubmitOrderSuccessActivity.class)
                .putExtra("orderId", orderId).putExtra("supplierCode", "");
        SubmitOrderSuccessActivity success = Robolectric.buildActivity(SubmitOrderSuccessActivity.class, intent)
                .setup().get();
        // This button differs from btn_view_orders, which orderCentre clicks on the same screen,
        // and it opens the order's detail rather than the centre.
        success.findViewById(R.id.tv_view_order).performClick();
        return next(success, OrderDetailActivity.class);
    }

    @Test
    public void theOrderCentreListsTheOrderWhoseDetailPaysThroughTheCashier() throws Exception {
        OrderCenterActivity centre = orderCentre();
        ListView list = (ListView) centre.findViewById(R.id.list_orders);
        // The count comes from the wrapped adapter, so header rows are left out. shownRow then
        // asks for the first data row, which sits at the header count.
        assertEquals(1, orders(list).getCount());
        View row = Launcher.shownRow(list, list.getHeaderViewsCount());
        assertEquals("订单号：2026121400017", text(row, R.id.myebuy_order_list_item_title));
        assertEquals("下单时间：2026-12-14", text(row, R.id.myebuy_order_list_item_date));
        assertEquals("应付金额：￥218.00", text(row, R.id.myebuy_order_list_item_price));
        LinearLayout items = (LinearLayout) row.findViewById(R.id.myebuy_order_list_item_product_layout);
        assertEquals(3, items.getChildCount()); // two goods and the divider between them
        assertEquals("Kettle 1.5 L", text(items.getChildAt(0), R.id.product_name));

        // Child 2 is the second good, because child 1 is the divider. Clicking a good opens the
        // detail of its order.
        items.getChildAt(2).performClick();
        OrderDetailActivity detail = next(centre, OrderDetailActivity.class);
        assertEquals("订单号：2026121400017", text(detail.getWindow().getDecorView(), R.id.order_detail_id));
        assertEquals("应付金额：￥218.00", text(detail.getWindow().getDecorView(), R.id.order_detail_amount));
        assertEquals("李雷   13800000001", text(detail.getWindow().getDecorView(), R.id.order_detail_receiver));
        LinearLayout goods = (LinearLayout) detail.findViewById(R.id.order_detail_products);
        assertEquals("Tea cups, set of 4", text(goods.getChildAt(1), R.id.product_name));

        View pay = detail.findViewById(R.id.order_detail_pay);
        assertEquals(View.VISIBLE, pay.getVisibility());
        // What the switch sync leaves when the wallet SDK is offered.
        EnvConfig.getInstance().putStringPreference("OnlinePayment", "EppSDK");
        pay.performClick();
        idle();
        SelectPayModeActivity payModes = next(detail, SelectPayModeActivity.class);
        payModes.findViewById(R.id.payonline_eppsdk_layout).performClick();
        idle();
        // The cashier is checked only by its intent and is not built, so next() is not used here.
        Intent cashier = shadowOf(payModes).getNextStartedActivity();
        assertEquals(CashierPrepareActivity.class.getName(), cashier.getComponent().getClassName());
        assertEquals("No.2026121400017", cashier.getStringExtra("orderInfo"));
    }

    @Test
    public void aCashOnDeliveryOrderOffersTheReturnReasonsAndGoesBackOnceReturned() throws Exception {
        OrderDetailActivity detail = orderDetail("2026121400018");
        assertEquals("货到付款", text(detail.getWindow().getDecorView(), R.id.order_detail_pay_type));

        detail.findViewById(R.id.order_detail_pay).performClick();
        // getLatestAlertDialog returns the most recently shown dialog, which for a
        // cash-on-delivery order is the list of return reasons.
        AlertDialog reasons = ShadowAlertDialog.getLatestAlertDialog();
        java.util.List<CharSequence> items = java.util.Arrays.asList(shadowOf(reasons).getItems());
        // The reason is found by its text, so the test does not depend on the order of the list.
        // If the text is missing, indexOf gives -1.
        shadowOf(reasons).clickOnItem(items.indexOf("送错商品"));
        idle();
        // Choosing a reason makes the detail screen start the order centre.
        Intent back = shadowOf(detail).getNextStartedActivity();
        assertEquals(OrderCenterActivity.class.getName(), back.getComponent().getClassName());
    }

    /** An order whose detail names no pay policy: 支付 goes to the pay modes, as for an order paid online. */
    @Test
    public void anOrderWithoutAPayPolicyIsPaidOnline() throws Exception {
        OrderDetailActivity detail = orderDetail("2026121400019");
        assertEquals("订单号：2026121400019", text(detail.getWindow().getDecorView(), R.id.order_detail_id));

        detail.findViewById(R.id.order_detail_pay).performClick();
        idle();
        next(detail, SelectPayModeActivity.class);
    }

    /** A shipped order (state W) that waits for its receipt to be confirmed has nothing to pay: no 去支付. */
    @Test
    public void aShippedOrderAwaitingReceiptOffersNoPayButton() throws Exception {
        OrderDetailActivity detail = orderDetail("2026121300009");
        assertEquals("订单号：2026121300009", text(detail.getWindow().getDecorView(), R.id.order_detail_id));
        // GONE rather than INVISIBLE, so the button takes no space in the layout.
        assertEquals(View.GONE, detail.findViewById(R.id.order_detail_pay).getVisibility());
    }

    /** The logistics query, its sale orders loaded from the stand-in's own data. */
    private static LogisticsActivity logisticsQuery() throws Exception {
        // The property is cleared before the screen is built, so its sale-order requests are
        // answered from the server's default data.
        System.clearProperty("shop.server.data");
        LogisticsActivity query = Robolectric.buildActivity(LogisticsActivity.class).setup().get();
        idle();
        return query;
    }

    private static ListAdapter orders(ListView list) {
        // Every list read this way carries header views, so its adapter is a
        // HeaderViewListAdapter; any other adapter throws a ClassCastException. The logistics step
        // lists are read through this helper too.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    @Test
    public void storeOrdersFollowTheChosenRangeAndAParcelShowsItsWay() throws Exception {
        OrderCenterActivity centre = orderCentre();
        // The centre has already loaded from the test folder. Clearing the property only now means
        // the store orders come from the default data.
        System.clearProperty("shop.server.data");
        centre.findViewById(R.id.order_center_store).performClick();
        OrderStoreListActivity store = next(centre, OrderStoreListActivity.class);
        Button range = (Button) store.findViewById(R.id.button_time_range);
        ListView list = (ListView) store.findViewById(R.id.list_orders);
        assertEquals("近一月", range.getText().toString());
        assertEquals(1, orders(list).getCount());
        View row = orders(list).getView(0, null, list);
        assertEquals("订单号：0081230001", text(row, R.id.order_no));
        assertEquals("下单时间：2026-12-10", text(row, R.id.f_order_time));
        assertEquals("商城配送", text(row, R.id.delivery_name));

        range.performClick();
        // Item 1 of the range dialog is "所有" (all), which widens the list from one order to two.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        idle();
        assertEquals("所有", range.getText().toString());
        assertEquals(2, orders(list).getCount());
        // An order without a SAP number has no parcel to follow; a pickup is labelled so.
        View pickup = orders(list).getView(1, null, list);
        assertEquals("门店自提", text(pickup, R.id.delivery_name));
        assertEquals(View.GONE, pickup.findViewById(R.id.btn_delivery_info).getVisibility());

        // The first order has a SAP number, so its parcel button is visible, unlike the pickup's.
        // The row is taken from the list as displayed before the click.
        Launcher.shownRow(list, list.getHeaderViewsCount()).findViewById(R.id.btn_delivery_info).performClick();
        LogisticsDetailActivity logistics = next(store, LogisticsDetailActivity.class);
        ListView steps = (ListView) logistics.findViewById(R.id.logistics_listview);
        // Waits up to 20 more idle rounds, about 50 s at most, and stops as soon as the steps
        // adapter has any rows.
        for (int i = 0; i < 20 && orders(steps).getCount() == 0; i++) {
            idle();
        }
        assertEquals(3, orders(steps).getCount());
        assertEquals("已签收，签收人：李雷", text(orders(steps).getView(0, null, steps), R.id.logistics_item_text));
        assertEquals("送货时间：2026-12-12", text(logistics.getWindow().getDecorView(), R.id.infolist_header_text));
    }

    /** A store order's row reused for an order without a picture before the first one's picture came keeps the
     *  placeholder; the late picture goes only to a row that still shows its order. */
    @Test
    public void aReusedStoreOrderRowDoesNotTakeTheLatePictureOfItsFormerOrder() throws Exception {
        OrderCenterActivity centre = orderCentre();
        System.clearProperty("shop.server.data");
        centre.findViewById(R.id.order_center_store).performClick();
        OrderStoreListActivity store = next(centre, OrderStoreListActivity.class);
        store.findViewById(R.id.button_time_range).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        idle();
        ListView list = (ListView) store.findViewById(R.id.list_orders);
        // the pictures the list showed have left the memory cache, as under memory pressure
        ((LruCache<?, ?>) ReflectionHelpers.getField(AsyncImageLoader.getInstance(), "cache")).evictAll();
        // The same view is bound to order 0, which starts a fetch, and then rebound to order 1,
        // which has no picture. A separate fresh row binds order 0 again.
        View reused = orders(list).getView(0, null, list);
        orders(list).getView(1, reused, list);
        View shown = orders(list).getView(0, null, list);
        ImageView shownImage = (ImageView) shown.findViewById(R.id.f_product_img);
        ImageView reusedImage = (ImageView) reused.findViewById(R.id.f_product_img);
        // Waits with a limit of 10000 for the row still showing order 0 to get its bitmap. The
        // reused row then gets a shorter 2000 wait, and the asserts below check that no bitmap
        // reached it.
        AccountJobsTest.runUntil(() -> shownImage.getDrawable() instanceof BitmapDrawable, 10000);
        AccountJobsTest.runUntil(() -> reusedImage.getDrawable() instanceof BitmapDrawable, 2000);
        assertTrue(shownImage.getDrawable() instanceof BitmapDrawable);
        assertEquals("Desk lamp", text(reused, R.id.f_product_name));
        assertFalse(reusedImage.getDrawable() instanceof BitmapDrawable);
    }

    /** 待收货: a shop's order item shows its parcels, each with its steps (the supplier's logistics). */
    @Test
    public void aShopsItemAwaitingDeliveryShowsItsParcelsAndTheirSteps() throws Exception {
        OrderCenterActivity centre = orderCentre();
        // The 待收货 (awaiting delivery) tab opens the order list screen, which is loaded from the
        // test folder.
        centre.findViewById(R.id.tab_wait_receive).performClick();
        OrderListActivity waiting = next(centre, OrderListActivity.class);
        ListView list = (ListView) waiting.findViewById(R.id.list_orders);
        View row = Launcher.shownRow(list, list.getHeaderViewsCount());
        View cooker = ((LinearLayout) row.findViewById(R.id.myebuy_order_list_item_product_layout)).getChildAt(0);
        // The property is cleared after the list has loaded and before the click, so the parcel
        // request is answered from the default data.
        System.clearProperty("shop.server.data");
        cooker.findViewById(R.id.button_order_logistics).performClick();
        LogisticsDetailActivity logistics = next(waiting, LogisticsDetailActivity.class);
        ListView parcels = (ListView) logistics.findViewById(R.id.supplier_listview);
        assertEquals(2, parcels.getAdapter().getCount());
        View first = parcels.getAdapter().getView(0, null, parcels);
        assertEquals("包裹一：Rice cooker 4 L", text(first, R.id.textView_pck));
        assertEquals("2026-12-15", text(first, R.id.textView_deliveryDate));
        LinearLayout steps = (LinearLayout) first.findViewById(R.id.linearLayout_items);
        assertEquals(2, steps.getChildCount());
        assertEquals("配送员已出发，请保持电话畅通", text(steps.getChildAt(0), R.id.logistics_text));
        assertEquals("张师傅 13900000002", text(steps.getChildAt(0), R.id.logistics_operator));
        // findViewById returns null here, which shows the view is a parcel row and does not
        // contain the empty view's progress bar.
        assertNull(first.findViewById(R.id.progressBar_emptyview)); // a parcel row, not the list's empty view
        // The second parcel has no steps, so its row shows the placeholder label instead of steps.
        assertEquals("暂无送货详情！", text(parcels.getAdapter().getView(1, null, parcels), R.id.textView_detailLabel));
    }

    /** The logistics query (its manifest entry; no screen of the app opens it): the shopper's sale orders, one's parcel and service order. */
    @Test
    public void theLogisticsQueryListsTheSaleOrdersAndOneShowsItsParcel() throws Exception {
        LogisticsActivity query = logisticsQuery();
        ListView list = (ListView) query.findViewById(R.id.listview_item);
        assertEquals(2, orders(list).getCount());
        View row = orders(list).getView(0, null, list);
        assertEquals("1234567890", text(row, R.id.textView_sale_number_item_get));

        // Position 0 and id 0 pass the first sale order to the list's item-click handling, which
        // starts the logistics detail.
        list.performItemClick(row, 0, 0);
        idle();
        LogisticsDetailActivity logistics = next(query, LogisticsDetailActivity.class);
        ListView steps = (ListView) logistics.findViewById(R.id.logistics_listview);
        assertEquals(2, orders(steps).getCount());
        assertEquals("配送员已出发，请保持电话畅通", text(orders(steps).getView(0, null, steps), R.id.logistics_item_text));
        assertEquals("送货时间：2026-12-15", text(logistics.getWindow().getDecorView(), R.id.infolist_header_text));
        // The sale order's service order, in the header above the steps.
        assertEquals("送货安装", text(logistics.getWindow().getDecorView(), R.id.logisticsservice_service_name));
        // Shown in the header above the step list, filled from the sale order's service order.
        assertEquals("2026-12-16 09:00-12:00", text(logistics.getWindow().getDecorView(), R.id.logisticsservice_service_date));
        assertEquals("王师傅", text(logistics.getWindow().getDecorView(), R.id.logisticsservice_employee_name));
    }

    /** A parcel's steps that come back on a request thread change the list only on the main thread, which tells the list. */
    @Test
    public void aParcelsStepsReachTheListOnTheMainThread() throws Exception {
        LogisticsActivity query = logisticsQuery();
        ListView list = (ListView) query.findViewById(R.id.listview_item);
        list.performItemClick(orders(list).getView(0, null, list), 0, 0);
        idle();
        LogisticsDetailActivity logistics = next(query, LogisticsDetailActivity.class);
        ListView steps = (ListView) logistics.findViewById(R.id.logistics_listview);
        // The wrapped adapter is cast so the test can call setData on it directly.
        LogisticsDetailAdapter adapter = (LogisticsDetailAdapter) orders(steps);
        assertEquals(2, adapter.getCount());

        // a later answer with one step, as the request thread hands it over
        java.util.Map<String, DefaultJSONParser.JSONDataHolder> step = new java.util.HashMap<>();
        step.put("itemDate", new DefaultJSONParser.JSONDataHolder("2026-12-16"));
        step.put("itemTime", new DefaultJSONParser.JSONDataHolder("10:00"));
        step.put("itemText", new DefaultJSONParser.JSONDataHolder("已签收"));
        java.util.List<java.util.Map<String, DefaultJSONParser.JSONDataHolder>> answer = new java.util.ArrayList<>();
        answer.add(step);
        // setData runs on a separate thread, and join waits for it to return before the count is
        // checked.
        Thread request = new Thread(() -> adapter.setData(answer, null, "2026-12-16"));
        request.start();
        request.join();
        // Still 2 after setData has returned: the call does not change the data on the calling
        // thread, and the update waits on the main looper.
        assertEquals(2, adapter.getCount());
        idle();
        // After idle runs the update posted to the main looper, the adapter holds the single new
        // step.
        assertEquals(1, adapter.getCount());
        assertEquals("已签收", text(adapter.getView(0, null, steps), R.id.logistics_item_text));
    }
}
