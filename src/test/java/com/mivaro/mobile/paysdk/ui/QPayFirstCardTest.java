package com.mivaro.mobile.paysdk.ui;

import static org.robolectric.Shadows.shadowOf;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import com.mivaro.mobile.ebuy.cloud.MiscLaunch;
import com.mivaro.mobile.paysdk.FixedRandom;
import com.mivaro.mobile.paysdk.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import java.io.File;

@RunWith(RobolectricTestRunner.class)
/**
 * Paying by quick pay with a first card: the wallet cannot pay the order (a test's own folder), the
 * user types a card number in the cashier, the pay server's sign-card check names its bank, and the
 * first-card screen opens with the debit card's form for that card.
 */
public class QPayFirstCardTest {
    @org.junit.After
    public void tearDown() {
        System.clearProperty("shop.server.data");
        FixedRandom.remove();
    }

    @Test
    public void aTypedCardIsCheckedAndItsBanksFirstCardFormOpens() throws Exception {
        FixedRandom.install();
        MiscLaunch.launch(System.out);
        System.setProperty("shop.server.data", new File("src/test/resources/pay/quickpay").getAbsolutePath());
        Activity prepare = Robolectric.buildActivity(CashierPrepareActivity.class, new Intent()
                .putExtra("orderInfo", "sdk-order-1001").putExtra("orderType", "00")).setup().get();
        Activity cashier = Robolectric.buildActivity(CashierActivity.class, CashierTest.waitForNext(prepare)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) cashier.findViewById(R.id.epp_bank_name)).setText("6225880000000001");
        ((EditText) cashier.findViewById(R.id.epp_user_password)).setText("135790");
        cashier.findViewById(R.id.next).performClick();
        Intent next = CashierTest.waitForNext(cashier);
        org.junit.Assert.assertEquals(QPayFirstActivity.class.getName(), next.getComponent().getClassName());
        Activity first = Robolectric.buildActivity(QPayFirstActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        android.support.v4.app.Fragment form = ((android.support.v4.app.FragmentActivity) first)
                .getSupportFragmentManager().getFragments().get(0);
        org.junit.Assert.assertTrue(form instanceof QPayDebitCardFragment);
        org.junit.Assert.assertEquals("CMB01", form.getArguments().getString("bankRescId"));
        org.junit.Assert.assertEquals("6225880000000001", form.getArguments().getString("cardNum"));
    }
}
