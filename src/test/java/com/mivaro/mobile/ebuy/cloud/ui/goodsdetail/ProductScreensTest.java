/*
 * Opens screens that are reached only through the manifest, with a signed-in shopper. Before each
 * test the account is created, its cached profile is set to a fixed name and phone, and the app is
 * launched. The group-buy sign-up is built from extras. Its button is pressed after the system
 * property shop.server.data points the server at an answer file from the test resources, and the
 * property is cleared after each test. The pack list and after-sale screens are checked by their
 * texts only.
 */
package com.mivaro.mobile.ebuy.cloud.ui.goodsdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.Launcher;
import com.mivaro.mobile.ebuy.cloud.MiscLaunch;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.auth.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;


/**
 * The product's own screens that the manifest gives (nothing in the tree opens them): the group
 * buy sign-up, the pack list and the after-sale service.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductScreensTest {

    /** The app started with a shopper signed in (the start caches the shopper's name and phone). */
    @Before
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Launcher.signedIn(app);
        AccountManager accounts = AccountManager.get(app);
        // Index 0 throws if no account of this type exists, so signedIn has to run first.
        Account account = accounts.getAccountsByType("com.mivaro.mobile.ebuy.cloud")[0];
        // The B2CINFO user data is the profile the sign-up form fills from: name 李雷 and phone
        // 13800000000, as the first test asserts.
        accounts.setUserData(account, "B2CINFO", "{\"userId\":\"7000000001\",\"custNum\":\"7000000001\","
                + "\"logonId\":\"shopper@store.example\",\"name\":\"李雷\",\"phoneNo\":\"13800000000\"}");
        MiscLaunch.launch(System.out);
    }

    @After
    public void defaultData() {
        // Cleared so that a file chosen by one test does not change the data the next test sees.
        System.clearProperty("shop.server.data");
    }

    private static GroupApplyActivity groupApply() {
        // All six extras are given as strings.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupApplyActivity.class)
                .putExtra("grppurid", "3001").putExtra("cityid", "315").putExtra("salesorgcode", "1001")
                .putExtra("partnumber", "101000001").putExtra("vendorcode", "0").putExtra("depot", "L101");
        return Robolectric.buildActivity(GroupApplyActivity.class, intent).setup().get();
    }

    private static GroupApplyActivity signUp(String data) throws Exception {
        GroupApplyActivity apply = groupApply();
        // Set after the screen is built, so the form's own loading used the default data and the
        // click's request sees this file. A missing resource makes getResource return null, and
        // the call then throws.
        System.setProperty("shop.server.data", ProductScreensTest.class.getResource(data).getPath());
        apply.findViewById(R.id.goodsDetailRushButton).performClick();
        ProductPageTest.idle(20);
        return apply;
    }

    /** The answer is the test folder's for username=李雷: the Chinese name reaches the server as typed. */
    @Test
    public void groupBuySignUpShowsTheBuyersPlace() throws Exception {
        GroupApplyActivity apply = groupApply();
        assertEquals("李雷", ProductPageTest.text(apply, R.id.goodsDetailGroupApplyName));
        assertEquals("13800000000", ProductPageTest.text(apply, R.id.goodsDetailGroupApplyTel));
        apply = signUp("/buy/groupbuy");
        // The count comes back in the result intent; the default of 0 makes a missing extra fail
        // the check.
        assertEquals(13, shadowOf(apply).getResultIntent().getIntExtra("count", 0));
        // The dialog's message is read by reflection. Only its start is compared, so text after it
        // is allowed.
        CharSequence shown = ReflectionHelpers.getField(ReflectionHelpers.getField(apply, "dialog"), "message");
        assertTrue(shown.toString().startsWith("报名成功，恭喜您成为第13位团购顾客！"));
    }

    /** The server answers 5015 (not signed in): the saved account signs in again; refused, the login screen opens. */
    @Test
    public void aSignUpWhoseSessionEndedAndWhoseLoginIsRefusedOpensTheLoginScreen() throws Exception {
        AccountManager accounts = AccountManager.get(RuntimeEnvironment.getApplication());
        // A stored password gives the second sign-in something to try; the /buy/guest answer then
        // leads to the login screen.
        accounts.setPassword(accounts.getAccountsByType("com.mivaro.mobile.ebuy.cloud")[0], "secret");
        GroupApplyActivity apply = signUp("/buy/guest");
        assertEquals(LoginActivity.class.getName(), shadowOf(apply).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void packListAndAfterSaleServiceShowTheirTexts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackListActivity pack = Robolectric.buildActivity(PackListActivity.class,
                new Intent(app, PackListActivity.class).putExtra("packList", "水壶, 底座, 说明书")).setup().get();
        assertEquals("水壶, 底座, 说明书", ProductPageTest.text(pack, R.id.pack_list_text));
        assertEquals("包装清单", pack.getTitle().toString());
        // Built with no intent, since the after-sale screen needs no extras; its text comes from
        // the string resource.
        AfterServiceActivity service = Robolectric.buildActivity(AfterServiceActivity.class).setup().get();
        assertEquals(app.getString(R.string.str_after_service_info), ProductPageTest.text(service, R.id.text_info));
    }
}
