/*
 * Checks which page the recharge activity loads and whether it shows its header. Built with no
 * extras, it loads the fixed recharge gateway address and hides the header. Built with a "url"
 * extra, it loads that address, shows the header and sets the wallet title. MiscLaunch.launch runs
 * first so that the app is started before either activity is built.
 */
package com.mivaro.mobile.ebuy.cloud.ui.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.mivaro.mobile.ebuy.cloud.MiscLaunch;
import com.mivaro.mobile.ebuy.cloud.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The wallet's recharge page: the configured recharge gateway by default; the wallet's own page
 * (a "userPay" address) gets the page header with its close button.
 */
@RunWith(RobolectricTestRunner.class)
public class EppRechargeTest {

    @Test
    public void theRechargeGatewayOpensAndTheWalletPageGetsItsHeader() throws Exception {
        MiscLaunch.launch(System.out);
        EppRechargeActivity recharge = Robolectric.buildActivity(EppRechargeActivity.class).setup().get();
        assertEquals("https://mpay.mall.example/epp-m/rechargeGateway/showCharge.htm",
                shadowOf((WebView) recharge.findViewById(R.id.print_webView)).getLastLoadedUrl());
        assertEquals(View.GONE, recharge.findViewById(R.id.header_layout).getVisibility());

        String wallet = "https://mpay.mall.example/epp-m/show/userPay.htm";
        // The "url" extra decides the page that loads, and an address of the wallet's own page is
        // the case that turns the header on.
        EppRechargeActivity page = Robolectric.buildActivity(EppRechargeActivity.class,
                new Intent().putExtra("url", wallet)).setup().get();
        assertEquals(wallet, shadowOf((WebView) page.findViewById(R.id.print_webView)).getLastLoadedUrl());
        assertEquals(View.VISIBLE, page.findViewById(R.id.header_layout).getVisibility());
        assertEquals("我的易付宝", ServiceTest.text(page, R.id.text_title));
    }
}
