/*
 * Drives the nearby-stores flow end to end from the main frame. It registers a bound location
 * service, makes the sessions tab's header appear by sending a friend's follow notice, then taps
 * the header. Every test starts from the stores screen this opens. From there the tests check the
 * store list and map, a store's detail with its info, map, activity page and clerk dialog, picking
 * another city, and a city with no stores. Started activities are never launched by Robolectric:
 * each test reads the recorded intent and builds the next screen from it. A result is handed back
 * by hand with receiveResult.
 */
package com.mivaro.mobile.ebuy.cloud.ui.store.baidumap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.internal.view.menu.MenuBuilder;
import com.mivaro.mobile.ebuy.cloud.ChatHost;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.client.etop.ex.PushWeiBoMessage;
import com.mivaro.mobile.ebuy.cloud.service.LocationService;
import com.mivaro.mobile.ebuy.cloud.ui.frame.FrameActivity;
import com.mivaro.mobile.ebuy.cloud.model.group.CityModel;
import com.mivaro.mobile.ebuy.cloud.ui.store.CityListActivity;
import com.mivaro.mobile.ebuy.cloud.ui.store.NearByShopActivity;
import com.mivaro.mobile.ebuy.cloud.ui.store.StoreDetailActivity;
import com.mivaro.mobile.ebuy.cloud.ui.store.StoreClerksActivity;
import com.mivaro.mobile.ebuy.cloud.ui.store.SuningStoreInfoActivity;
import com.mivaro.mobile.ebuy.cloud.ui.me.UnifyWebView;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/**
 * Nearby stores from the main frame's first tab: its header asks the location service (the
 * location stand-in reads the device's position from system properties) and opens the stores of
 * that city that the servers' stand-in gives, as a list and on the map.
 */
@RunWith(RobolectricTestRunner.class)
public class NearbyStoresTest {

    /**
     * Stops the chat host and removes the location properties that aCityWithoutStoresShowsNone
     * sets, so the next test locates to the default city again.
     */
    @After
    public void clearLocation() {
        ChatHost.stop();
        System.clearProperty("location.cityCode");
        System.clearProperty("location.city");
    }

    /**
     * Polls `done`, running due main-looper tasks and then sleeping 50 ms on each round, until it
     * holds or `millis` have passed. For 10000 ms that is at most about 200 rounds. It never fails
     * on a timeout; the caller's next assertion does. The final idle runs even after success, so
     * work posted by the last round is done.
     */
    private static void waitFor(BooleanSupplier done, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the header of the sessions tab, as a user does, and opens the stores screen it starts. */
    private static NearByShopActivity locateFromMainFrame() throws Exception {
        FrameActivity frame = ChatHost.launch();
        // The host binds the declared service for the app, as Android does.
        Application app = RuntimeEnvironment.getApplication();
        // The intent carries the action and the app's package, and the same intent object is later
        // matched by bindService.
        Intent bind = new Intent("baidu.map.location.start").setPackage(app.getPackageName());
        LocationService service = Robolectric.buildService(LocationService.class, bind).create().get();
        // Registers the built service's binder, so a bindService call with this intent connects to
        // this instance instead of to nothing.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, LocationService.class), service.onBind(bind));
        // the row shows once a friend's moments update has come: the friend's follow notice (a headline, XmppService's etop:x:follow branch)
        XMPPTCPConnection friend = ChatHost.login(ChatHost.FRIEND, "phone");
        try {
            // The notice comes from FRIEND with relation type "1" and the current time, sent as a
            // headline to the test user's address.
            PushWeiBoMessage.Data data = new PushWeiBoMessage.Data();
            data.setRelationTime(String.valueOf(System.currentTimeMillis()));
            data.setRelationType("1");
            data.setUserIdFrom(ChatHost.FRIEND);
            PushWeiBoMessage notice = new PushWeiBoMessage();
            notice.setData(data);
            Message message = new Message(ChatHost.USER + "@" + ChatHost.DOMAIN, Message.Type.headline);
            message.addExtension(notice);
            friend.sendPacket(message);
        } finally {
            // Disconnecting in finally ends the friend's connection even if sending throws.
            friend.disconnect();
        }
        View header = frame.findViewById(R.id.headerView);
        assertNotNull(header);
        // The header row only shows once the notice has been processed, so clicking before this
        // point would do nothing.
        ChatHost.waitFor("the nearby stores row shows", header::isShown);
        header.performClick();
        final Intent[] started = new Intent[1];
        // The one-element array lets the lambda keep the intent it fetched. getNextStartedActivity
        // removes the intent it returns, so it has to be stored on the first non-null call.
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null, 10000);
        assertEquals(NearByShopActivity.class.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(NearByShopActivity.class, started[0]).setup().get();
    }

    private static String row(ListView list, int position) {
        // A null convertView makes the adapter build a fresh row. The row's first two TextViews
        // are joined with "|", as in "新街口店|中山路1号".
        ViewGroup row = (ViewGroup) list.getAdapter().getView(position, null, list);
        return ((TextView) row.getChildAt(0)).getText() + "|" + ((TextView) row.getChildAt(1)).getText();
    }

    @Test
    public void nearbyStoresOfTheDevicesCityShowAsAListAndOnTheMap() throws Exception {
        NearByShopActivity stores = locateFromMainFrame();
        final ListView list = (ListView) stores.findViewById(R.id.store_lv);
        waitFor(() -> list.getAdapter().getCount() > 0, 15000);
        assertEquals("南京市", stores.getTitle().toString());
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("新街口店|中山路1号", row(list, 0));
        assertEquals("湖南路店|湖南路8号", row(list, 1));

        // A standalone menu with one map item stands in for the action bar; only the item's id
        // decides what onMenuItemSelected does.
        MenuBuilder menu = new MenuBuilder(stores);
        stores.onMenuItemSelected(0, menu.add(0, R.id.action_map, 0, "地图"));
        Intent mapIntent = shadowOf(stores).getNextStartedActivity();
        BMPTestActivity map = Robolectric.buildActivity(BMPTestActivity.class, mapIntent).setup().get();
        assertEquals(2, map.markers.length);
        // Coordinates are compared within 1e-6, so float rounding of the map's LatLng does not
        // fail the check.
        assertEquals(32.041, map.markers[0].getPosition().latitude, 1e-6);
        assertEquals(118.781, map.markers[1].getPosition().longitude, 1e-6);

        // Tapping the second marker fills the popup with that store, so its detail button carries
        // "S002".
        map.baiduMap.tapMarker(map.markers[1]);
        View popup = map.storePopup.getContentView();
        assertTrue(map.storePopup.isShowing());
        assertEquals("湖南路店", ((TextView) popup.findViewById(R.id.txt_name)).getText().toString());
        shadowOf(Looper.getMainLooper()).idle(); // drawn before a user can tap it
        popup.findViewById(R.id.btn_detail).performClick();
        assertEquals("S002", shadowOf(map).getNextStartedActivity().getStringExtra("storeId"));
    }

    @Test
    public void aStoreOfTheListOpensItsDetailWithItsActivities() throws Exception {
        NearByShopActivity stores = locateFromMainFrame();
        final ListView list = (ListView) stores.findViewById(R.id.store_lv);
        waitFor(() -> list.getAdapter().getCount() > 0, 15000);
        // Position 0 is the first store, so the detail intent is expected to carry "S001".
        shadowOf(list).performItemClick(0);
        Intent detailIntent = shadowOf(stores).getNextStartedActivity();
        assertEquals("S001", detailIntent.getStringExtra("storeId"));
        Activity detail = Robolectric.buildActivity(StoreDetailActivity.class, detailIntent).setup().get();
        final TextView name = (TextView) detail.findViewById(R.id.tv_storename);
        // The detail screen fills the name once its request returns, so an empty name means it has
        // not loaded yet.
        waitFor(() -> name.getText().length() > 0, 15000);
        assertEquals("新街口店", name.getText().toString());
        ListView activities = (ListView) detail.findViewById(R.id.listView1_activity_group);
        assertEquals(1, activities.getAdapter().getCount());
    }

    @Test
    public void theStoreDetailOpensItsInfoItsMapAndAnActivitysPage() throws Exception {
        NearByShopActivity stores = locateFromMainFrame();
        final ListView list = (ListView) stores.findViewById(R.id.store_lv);
        waitFor(() -> list.getAdapter().getCount() > 0, 15000);
        shadowOf(list).performItemClick(0);
        Activity detail = Robolectric.buildActivity(StoreDetailActivity.class,
                shadowOf(stores).getNextStartedActivity()).setup().get();
        final TextView name = (TextView) detail.findViewById(R.id.tv_storename);
        waitFor(() -> name.getText().length() > 0, 15000);

        // Opening the info screen from the detail intent shows the opening times, address, floors
        // and services.
        detail.findViewById(R.id.btn_shopinfo).performClick();
        Activity info = Robolectric.buildActivity(SuningStoreInfoActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        assertEquals("周一至周五： 09:00-21:00\n周六至周日： 09:00-22:00",
                ((TextView) info.findViewById(R.id.tv_info_openingtime)).getText().toString());
        assertEquals("中山路1号", ((TextView) info.findViewById(R.id.tv_info_address)).getText().toString());
        // The subway line is expected to be hidden for this store.
        assertEquals(View.GONE, info.findViewById(R.id.tv_info_subwaychannel).getVisibility());
        ViewGroup floor = (ViewGroup) ((ViewGroup) info.findViewById(R.id.ll_info_floor)).getChildAt(0);
        assertEquals("1F", ((TextView) floor.findViewById(R.id.textView1)).getText().toString());
        ViewGroup services = (ViewGroup) ((ViewGroup) info.findViewById(R.id.ll_service_container)).getChildAt(0);
        assertEquals(1, services.getChildCount());
        // The single service entry opens a dialog that shows the service's position.
        services.getChildAt(0).performClick();
        Dialog service = ShadowDialog.getLatestDialog();
        assertEquals("1F服务台", ((TextView) service.findViewById(R.id.service_position)).getText().toString());

        // The detail's map button is expected to place exactly one marker, at the store's own
        // location.
        detail.findViewById(R.id.btn_shopmap).performClick();
        BMPTestActivity map = Robolectric.buildActivity(BMPTestActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        assertEquals(1, map.markers.length);
        assertEquals(118.784, map.markers[0].getPosition().longitude, 1e-6);

        ListView activities = (ListView) detail.findViewById(R.id.listView1_activity_group);
        // The first activity opens a web page titled with the store and the activity, at the
        // activity's URL.
        shadowOf(activities).performItemClick(0);
        Activity page = Robolectric.buildActivity(UnifyWebView.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        assertEquals("新街口店 满300减50", page.getTitle().toString());
        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.unify_webview_content)).getChildAt(0);
        assertEquals("http://www.mall.example/store/act/A1.html", shadowOf(web).getLastLoadedUrl());
    }

    /** A store's clerk who is no friend yet: its entry offers the dialog that leads to the store's clerks. */
    @Test
    public void aStoresClerkLeadsThroughTheDialogToTheStoresClerks() throws Exception {
        NearByShopActivity stores = locateFromMainFrame();
        final ListView list = (ListView) stores.findViewById(R.id.store_lv);
        // Waits for more than one row because this test opens position 1.
        waitFor(() -> list.getAdapter().getCount() > 1, 15000);
        shadowOf(list).performItemClick(1);
        Activity detail = Robolectric.buildActivity(StoreDetailActivity.class,
                shadowOf(stores).getNextStartedActivity()).setup().get();
        final View clerk = detail.findViewById(R.id.btn_directseller);
        // The clerk button is expected to be disabled until the detail has loaded, so this waits
        // on it being enabled.
        waitFor(() -> clerk.isEnabled(), 15000);
        assertEquals("湖南路店", ((TextView) detail.findViewById(R.id.tv_storename)).getText().toString());
        clerk.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idle(); // drawn before a user can tap it
        // The dialog's button is expected to both start the clerks screen for S002 and dismiss the
        // dialog.
        dialog.findViewById(R.id.btn_know).performClick();
        Intent clerks = shadowOf(detail).getNextStartedActivity();
        assertEquals(StoreClerksActivity.class.getName(), clerks.getComponent().getClassName());
        assertEquals("S002", clerks.getStringExtra("storeId"));
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void anotherCityPickedFromTheCityListShowsItsStores() throws Exception {
        NearByShopActivity stores = locateFromMainFrame();
        final ListView list = (ListView) stores.findViewById(R.id.store_lv);
        waitFor(() -> list.getAdapter().getCount() > 0, 15000);
        MenuBuilder menu = new MenuBuilder(stores);
        stores.onMenuItemSelected(0, menu.add(0, R.id.action_list, 0, "城市"));
        // The city list is started for a result, so the intent comes from the for-result queue and
        // is reused as the request in receiveResult.
        Intent pick = shadowOf(stores).getNextStartedActivityForResult().intent;
        Activity cities = Robolectric.buildActivity(CityListActivity.class, pick).setup().get();
        ListView cityList = (ListView) cities.findViewById(R.id.cities_lv);
        int beijing = -1;
        // The search starts at position 1, so the row at position 0 is never picked.
        for (int i = 1; i < cityList.getAdapter().getCount(); i++) {
            Object item = cityList.getAdapter().getItem(i);
            if (item instanceof CityModel && "北京".equals(((CityModel) item).getCityName())) {
                beijing = i;
            }
        }
        assertTrue(beijing > 0);
        shadowOf(cityList).performItemClick(beijing);
        // Picking a city finishes the list, and its result intent is what the stores screen then
        // receives.
        assertTrue(cities.isFinishing());
        shadowOf(stores).receiveResult(pick, Activity.RESULT_OK, shadowOf(cities).getResultIntent());
        // The list is reloaded for the picked city, so this waits for its single store instead of
        // the old two.
        waitFor(() -> list.getAdapter().getCount() == 1, 15000);
        assertEquals("北京", stores.getTitle().toString());
        assertEquals("西单店|西单北大街1号", row(list, 0));
    }

    @Test
    public void aCityWithoutStoresShowsNone() throws Exception {
        System.setProperty("location.city", "杭州市");
        System.setProperty("location.cityCode", "179");
        NearByShopActivity stores = locateFromMainFrame();
        final ListView list = (ListView) stores.findViewById(R.id.store_lv);
        // No signal marks an empty answer, so this idles for the full 3 seconds before checking
        // that the list is still empty.
        waitFor(() -> false, 3000);
        assertEquals("杭州市", stores.getTitle().toString());
        assertEquals(0, list.getAdapter().getCount());

        MenuBuilder menu = new MenuBuilder(stores);
        stores.onMenuItemSelected(0, menu.add(0, R.id.action_map, 0, "地图"));
        Intent mapIntent = shadowOf(stores).getNextStartedActivity();
        Robolectric.buildActivity(BMPTestActivity.class, mapIntent).setup().get();
        // Opening the map with no stores shows a toast instead of markers.
        assertEquals("对不起，该城市暂无门店数据", ShadowToast.getTextOfLatestToast());
    }
}
