/*
 * Drives the income screen's rules button through the shared AccountJobsTest harness and checks
 * that the next screen started is AdvertisingWebViewActivity. It then opens that screen with the
 * captured intent and reads the address its WebView last loaded. A second case opens the page
 * directly with an activity name and an empty background extra, and expects a toast with nothing
 * loaded. Each test calls AccountJobsTest.start() before any screen opens.
 */
package com.mivaro.mobile.ebuy.cloud.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.mivaro.mobile.ebuy.cloud.AccountJobsTest;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.ui.me.MyIncomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The in-app web page, opened as the income screen opens its promotion rules. */
@RunWith(RobolectricTestRunner.class)
public class AdvertisingWebViewTest {

    @Test
    public void theIncomeRulesOpenTheAffiliatePageInTheApp() throws Exception {
        AccountJobsTest.start();
        MyIncomeActivity income = AccountJobsTest.open(MyIncomeActivity.class, new Intent());
        income.findViewById(R.id.rules).performClick();
        Intent next = AccountJobsTest.nextScreen();
        // The click only queues the intent, and nextScreen() hands it over so the page opens with
        // exactly the extras the income screen set.
        assertEquals(AdvertisingWebViewActivity.class.getName(), next.getComponent().getClassName());

        AdvertisingWebViewActivity page = AccountJobsTest.open(AdvertisingWebViewActivity.class, next);
        assertEquals("推广规则", page.getTitle().toString());
        String loaded = shadowOf((WebView) page.findViewById(R.id.v2_web_store_plus_home_webview)).getLastLoadedUrl();
        assertEquals(MyIncomeActivity.UNION_URL, loaded);
        // Fetching the loaded address proves the served page is the rules page, not just that the
        // URL matched the constant. The raw HTML is the failure message, so a wrong page shows
        // what came back.
        try (InputStream in = new URL(loaded).openStream()) {
            String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(html, html.contains("<title>推广规则</title>"));
        }
    }

    @Test
    public void anEndedActivityWithNoLinkLoadsNothing() throws Exception {
        AccountJobsTest.start();
        // An activity name with an empty background is the case the page treats as ended.
        AdvertisingWebViewActivity page = AccountJobsTest.open(AdvertisingWebViewActivity.class,
                new Intent().putExtra("activityName", "周末特惠").putExtra("background", ""));
        assertEquals("活动已结束", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // getLastLoadedUrl stays null when the WebView was never asked to load anything.
        assertEquals(null, shadowOf((WebView) page.findViewById(R.id.v2_web_store_plus_home_webview)).getLastLoadedUrl());
    }
}
