/*
 * Covers two member screens, each built directly from its own intent after the signed-in start.
 * The income test gives the account the B2C info the screen needs, waits for the amount to load,
 * and checks that tapping the income row leads on to the balance screen with the member's name and
 * card type. The screenshot test writes a small PNG into the cache and passes its path to the
 * screenshot screen. On confirm it expects the screen to finish with RESULT_OK and ImageConfig to
 * hold an image of the same size.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me;

import static com.mivaro.mobile.ebuy.cloud.AccountJobsTest.open;
import static com.mivaro.mobile.ebuy.cloud.AccountJobsTest.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.AccountJobsTest;
import com.mivaro.mobile.ebuy.cloud.AccountTokenShadow;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.ui.myebuy.myyfb.YfbBalanceActivity;

import com.mivaro.mobile.sdk.image.ImageConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

/** My income (the manifest's entry) and the screenshot screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AccountTokenShadow.class)
public class IncomeAndScreenshotTest {

    @Test
    public void myIncomeShowsTheAmountWaitingToBePaidIn() throws Exception {
        AccountJobsTest.start();
        AccountManager accounts = AccountManager.get(RuntimeEnvironment.getApplication());
        // The info JSON is written as user data on the first account of the app's type. This needs
        // AccountJobsTest.start to have added that account, otherwise indexing [0] fails.
        accounts.setUserData(accounts.getAccountsByType("com.mivaro.mobile.ebuy.cloud")[0], "B2CINFO",
                "{\"eppStatus\":\"1\",\"isBindMobile\":\"1\",\"logonId\":\"shopper@store.example\",\"emailStatus\":\"1\"}");
        // The session reads the new user data only when reloaded, so the reload must come before
        // the income screen opens.
        UserSessionManager.getInstance().reloadB2cInfo();
        MyIncomeActivity income = open(MyIncomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyIncomeActivity.class));
        TextView amount = (TextView) income.findViewById(R.id.amount);
        // The amount is filled in after the screen is built, so the test waits for any text before
        // comparing it.
        runUntil(() -> amount.getText().length() > 0);
        assertEquals("36.80元", amount.getText().toString());
        income.findViewById(R.id.income_item).performClick();
        Intent next = AccountJobsTest.nextScreen();
        assertEquals(YfbBalanceActivity.class.getName(), next.getComponent().getClassName());
        // The balance screen is handed the member's name and a card type of 01 as extras.
        assertEquals("Shopper", next.getStringExtra("name"));
        assertEquals("01", next.getStringExtra("cardType"));
    }

    @Test
    public void theConfirmedScreenshotIsHandedBackToTheScreenThatAskedForIt() throws Exception {
        AccountJobsTest.start();
        // The PNG is 48 by 80 pixels, and the later width and height checks compare against those
        // two numbers. A square image could not show whether width and height were swapped.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(48, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MeScreenshotActivity shot = open(MeScreenshotActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MeScreenshotActivity.class)
                        .putExtra("ImageUri", file.getPath()));
        // Confirm is expected to finish the screen with RESULT_OK and leave the decoded image in
        // ImageConfig.
        shot.findViewById(R.id.screenshot_confirm).performClick();
        assertTrue(shot.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(shot).getResultCode());
        assertEquals(48, ImageConfig.getImage().getWidth());
        assertEquals(80, ImageConfig.getImage().getHeight());
    }
}
