/*
 * Checks which page QPayProtocolActivity loads into its WebView for a bank abbreviation passed in
 * the bankNameAbbr extra. The test compares a bank that has its own document, CMB, with an unknown
 * abbreviation, XYZ. protocolOf builds the activity, then polls the shadow WebView until a URL has
 * been loaded.
 */
package com.mivaro.mobile.paysdk.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.mivaro.mobile.ebuy.cloud.MiscLaunch;
import com.mivaro.mobile.paysdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The quick-pay protocol page: the bank's own protocol, or the general one where the bank has none. */
@RunWith(RobolectricTestRunner.class)
public class QPayProtocolTest {

    private static final String DOCS = "http://respay.acme.example/eppClientApp/bank/QuickPayment/SigningDoc/";

    @Test
    public void theBanksProtocolShowsAndABankWithoutOneGetsTheGeneralProtocol() throws Exception {
        MiscLaunch.launch(System.out);
        assertEquals(DOCS + "CMB.htm", protocolOf("CMB"));
        assertEquals(DOCS + "EPPQuickPayment.htm", protocolOf("XYZ"));
    }

    private static String protocolOf(String bank) throws Exception {
        QPayProtocolActivity page = Robolectric.buildActivity(QPayProtocolActivity.class,
                new Intent().putExtra("bankNameAbbr", bank)).setup().get();
        WebView view = (WebView) page.findViewById(R.id.protocol);
        // The loop waits up to 40 rounds, each idling the main looper for 100 ms and sleeping 50
        // ms, so a load that is queued late is still seen. If nothing loads, null is returned and
        // the assertEquals fails.
        for (int i = 0; i < 40 && shadowOf(view).getLastLoadedUrl() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        return shadowOf(view).getLastLoadedUrl();
    }
}
