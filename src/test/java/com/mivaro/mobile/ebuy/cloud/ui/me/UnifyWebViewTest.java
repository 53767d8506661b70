/*
 * Exercises the in-app web page screen by calling its WebView's callbacks directly, as a loaded
 * page would. Each test starts the main frame with AccountJobsTest.start() and opens UnifyWebView
 * in one of two ways: from the member-centre tap, or from UnifyWebView.createIntent with a URL and
 * an int. The test then drives the page through the chrome client, the web view client or the
 * JavaScript bridge registered on contentView. Results are read back through ShadowWebView (last
 * loaded URL, reload count) and through the next activity the screen started.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me;

import static com.mivaro.mobile.ebuy.cloud.AccountJobsTest.open;
import static com.mivaro.mobile.ebuy.cloud.ui.me.MemberScreensTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebViewClient;

import com.mivaro.mobile.ebuy.cloud.AccountJobsTest;
import com.mivaro.mobile.ebuy.cloud.AccountTokenShadow;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.paysdk.ui.CashierPrepareActivity;
import com.mivaro.mobile.paysdk.ui.PaySuccessActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** The app's own web page (UnifyWebView): the member centre from the main frame, its links and its cashier. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AccountTokenShadow.class)
public class UnifyWebViewTest {

    /**
     * The shadow of contentView holds the clients and bridges the screen registered, the last URL
     * it loaded and how many times reload was called, so every assertion below reads the page
     * through this helper.
     */
    static ShadowWebView page(UnifyWebView web) {
        return shadowOf(web.contentView);
    }

    @Test
    public void theMemberCentrePageLoadsWithItsTitleAndALoadErrorCanBeRetried() throws Exception {
        // The tap on the integral text is what starts UnifyWebView; next then takes the intent
        // that tap produced, and open builds the activity from it.
        AccountJobsTest.start().findViewById(R.id.my_cloud_integral_text).performClick();
        UnifyWebView web = open(UnifyWebView.class, next(UnifyWebView.class));
        assertTrue(page(web).getLastLoadedUrl().endsWith("shop-web-mobile/thirdParty/myshop/index.htm"));
        // The page reports the title "myshop", yet the screen shows a fixed title instead, so for
        // this page the screen keeps its own title rather than the page's.
        page(web).getWebChromeClient().onReceivedTitle(web.contentView, "myshop");
        assertEquals("会员中心", web.getTitle().toString());

        ViewGroup container = (ViewGroup) web.findViewById(R.id.unify_webview_container);
        // Reports a load failure for the URL the page is showing, the same call a real WebView
        // makes when a load fails.
        page(web).getWebViewClient().onReceivedError(web.contentView, -2, "offline", page(web).getLastLoadedUrl());
        // Runs posted main-thread work, so that a view the error handler adds after the callback
        // is in place before the children are counted.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        // Two children: the web view itself and the error view, which holds the retry button.
        assertEquals(2, container.getChildCount());
        container.getChildAt(1).findViewById(R.id.unify_webview_retry).performClick();
        // Retry removes the error view again and asks the WebView to reload exactly once.
        assertEquals(1, container.getChildCount());
        assertEquals(1, page(web).getReloadInvocations());
    }

    @Test
    public void linksOpenTheScreenTheirPageTypeNamesElseLoadInThePage() throws Exception {
        AccountJobsTest.start();
        // The int given to createIntent decides how links on the page are handled; with 1, the
        // appointment-history link below is turned into a screen.
        UnifyWebView stores = open(UnifyWebView.class, UnifyWebView.createIntent("http://mobts.store.example/store", 1));
        WebViewClient client = page(stores).getWebViewClient();
        // Returning true means the screen handled the link itself, so the WebView does not load
        // it; instead AppointHistoryActivity is started.
        assertTrue(client.shouldOverrideUrlLoading(stores.contentView,
                "http://mobts.store.example/store-web-mobile/store/listAppointableStore.htm?action=checkHistory"));
        assertEquals(AppointHistoryActivity.class.getName(),
                shadowOf(stores).getNextStartedActivity().getComponent().getClassName());
        // A link with no screen of its own is loaded in the same WebView, so no activity is
        // started for it.
        client.shouldOverrideUrlLoading(stores.contentView, "http://mobts.store.example/store/2");
        assertEquals("http://mobts.store.example/store/2", page(stores).getLastLoadedUrl());
        assertEquals(null, shadowOf(stores).getNextStartedActivity());

        // A tel: link is handed to the system as an ACTION_VIEW intent carrying the same URI,
        // rather than being loaded in the page.
        client.shouldOverrideUrlLoading(stores.contentView, "tel:4008000000");
        Intent dial = shadowOf(stores).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:4008000000", dial.getDataString());

        UnifyWebView search = open(UnifyWebView.class, UnifyWebView.createIntent("http://m.shop.example/sale", 5));
        // With type 5, the text after the scheme of a callSearchviewcontroller: link, here
        // "kettle", becomes the keyword extra of the search screen that is started.
        page(search).getWebViewClient().shouldOverrideUrlLoading(search.contentView, "callSearchviewcontroller:kettle");
        Intent found = shadowOf(search).getNextStartedActivity();
        assertEquals("kettle", found.getStringExtra("keyword"));
    }

    @Test
    public void aPagePaidThroughTheCashierToldSuccess() throws Exception {
        AccountJobsTest.start();
        UnifyWebView web = open(UnifyWebView.class, UnifyWebView.createIntent("http://mobts.store.example/pay", 8));
        // The page reaches the native side through the object registered under the name "handler".
        UnifyWebView.JsInvoke bridge = (UnifyWebView.JsInvoke) page(web).getJavascriptInterface("handler");
        // pay passes the page's order text unchanged into the orderInfo extra of
        // CashierPrepareActivity.
        bridge.pay("order-9");
        Intent cashier = shadowOf(web).getNextStartedActivity();
        assertEquals(CashierPrepareActivity.class.getName(), cashier.getComponent().getClassName());
        assertEquals("order-9", cashier.getStringExtra("orderInfo"));

        Bundle paid = new Bundle();
        paid.putBoolean("isActivate", true);
        paid.putBoolean("jotPayEnabled", true);
        // The success screen is built directly with the two flags the cashier sets after paying.
        PaySuccessActivity success = Robolectric.buildActivity(PaySuccessActivity.class,
                new Intent().putExtras(paid)).setup().get();
        // Back on the success screen returns false, and the screen shows its success toast.
        assertFalse(success.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }
}
