package com.mivaro.mobile.ebuy.cloud.ui.me;

import static com.mivaro.mobile.ebuy.cloud.AccountJobsTest.open;
import static com.mivaro.mobile.ebuy.cloud.AccountJobsTest.runUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.internal.view.menu.MenuBuilder;
import com.mivaro.mobile.ebuy.cloud.AccountJobsTest;
import com.mivaro.mobile.ebuy.cloud.AccountTokenShadow;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.ui.frame.FrameActivity;
import com.mivaro.mobile.ebuy.cloud.weibo.acivity.BlogListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The member's own screens, each from the main frame. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AccountTokenShadow.class)
public class MemberScreensTest {

    /** The next screen of the given type that the app opens (others are passed over). */
    static Intent next(Class<? extends Activity> type) throws Exception {
        Intent[] next = new Intent[1];
        runUntil(() -> {
            next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next[0] != null && next[0].getComponent().getClassName().equals(type.getName());
        });
        return next[0];
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static FrameActivity menu(int item) throws Exception {
        FrameActivity frame = AccountJobsTest.start();
        frame.onOptionsItemSelected(new MenuBuilder(frame).add(0, item, 0, ""));
        return frame;
    }

    @Test
    public void theWalletShowsTheBalanceAndBenefitsOfTheMember() throws Exception {
        menu(R.id.im_msg_menu_item_wallet);
        MyWalletActivity wallet = open(MyWalletActivity.class, next(MyWalletActivity.class));
        assertEquals("我的钱包", wallet.getTitle().toString());
        wallet.findViewById(R.id.first_option).performClick();
        MeWalletActivity balance = open(MeWalletActivity.class, next(MeWalletActivity.class));
        runUntil(() -> text(balance, R.id.activity_wallet_balance).length() > 0);
        assertEquals("128.50", text(balance, R.id.activity_wallet_balance));
        assertEquals("0.02", text(balance, R.id.activity_wallet_last));
        assertEquals("3.75", text(balance, R.id.activity_wallet_total_profit));
    }

    @Test
    public void mySpreadShowsTheIncomesAndItsRulesLeadToTheBlog() throws Exception {
        menu(R.id.im_msg_menu_item_wallet);
        MyWalletActivity wallet = open(MyWalletActivity.class, next(MyWalletActivity.class));
        wallet.findViewById(R.id.second_option).performClick();
        MySpreadActivity spread = open(MySpreadActivity.class, next(MySpreadActivity.class));
        runUntil(() -> text(spread, R.id.this_month_income).length() > 0);
        assertEquals("326.40", text(spread, R.id.three_month_income));
        assertEquals("4.20", text(spread, R.id.yesterday_income));
        assertEquals("58.90", text(spread, R.id.this_month_income));
        spread.findViewById(R.id.detail_link).performClick();
        MySpreadRuleActivity rules = open(MySpreadRuleActivity.class, next(MySpreadRuleActivity.class));
        assertEquals("推广规则", rules.getTitle().toString());
        rules.findViewById(R.id.confirm_button).performClick();
        Intent blog = next(BlogListActivity.class);
        assertEquals(true, blog.getBooleanExtra("isSpread", false));
    }

    @Test
    public void theProfileShowsTheMemberAndListsTheReceivingAddresses() throws Exception {
        menu(R.id.action_profile);
        ProfileEditActivity profile = open(ProfileEditActivity.class, next(ProfileEditActivity.class));
        assertEquals("Shopper", text(profile, R.id.nick_name_text));
        assertEquals("shopper@store.example", text(profile, R.id.login_id_edit));
        assertEquals("这个人很懒，什么也没留下", text(profile, R.id.signature_text));

        profile.findViewById(R.id.address_layout).performClick();
        MeAddressListActivity addresses = open(MeAddressListActivity.class, next(MeAddressListActivity.class));
        assertEquals("我的收货地址", addresses.getTitle().toString());
        ListView list = (ListView) addresses.findViewById(R.id.address_list);
        runUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals("张三", ((TextView) row.findViewById(R.id.tv_receiver_name)).getText().toString());
        assertEquals("13800000002", ((TextView) row.findViewById(R.id.tv_receiver_telephone_num)).getText().toString());
    }

    @Test
    public void myQrCodeCarriesTheMembersIdForAScanToAddAFriend() throws Exception {
        menu(R.id.action_profile);
        ProfileEditActivity profile = open(ProfileEditActivity.class, next(ProfileEditActivity.class));
        profile.findViewById(R.id.qr_code_layout).performClick();
        MeQRCodeActivity qr = open(MeQRCodeActivity.class, next(MeQRCodeActivity.class));
        runUntil(() -> qr.qrBitmap != null);
        assertEquals("Shopper", text(qr, R.id.tv_qrcode_nick_name));
        int w = qr.qrBitmap.getWidth(), h = qr.qrBitmap.getHeight();
        int[] pixels = new int[w * h];
        qr.qrBitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        String content = new com.google.zxing.qrcode.QRCodeReader().decode(new com.google.zxing.BinaryBitmap(
                new com.google.zxing.common.HybridBinarizer(new com.google.zxing.RGBLuminanceSource(w, h, pixels)))).getText();
        assertEquals(true, content.endsWith("SNEbuyUserId=7000000001"));
    }

    @Test
    public void anExpertiseFoundBySearchIsPickedAndSaved() throws Exception {
        menu(R.id.action_profile);
        ProfileEditActivity profile = open(ProfileEditActivity.class, next(ProfileEditActivity.class));
        profile.findViewById(R.id.expertise_item_layout).performClick();
        Intent expertiseIntent = next(MyExpertiseActivity.class);
        MyExpertiseActivity expertise = open(MyExpertiseActivity.class, expertiseIntent);
        ((android.widget.EditText) expertise.findViewById(R.id.search_input)).setText("晒");
        ListView results = (ListView) expertise.findViewById(R.id.topic_list);
        runUntil(() -> results.getAdapter().getCount() > 0);
        assertEquals(2, results.getAdapter().getCount());
        shadowOf(results).performItemClick(1);
        assertEquals(android.view.View.VISIBLE, expertise.findViewById(R.id.topic1_l).getVisibility());
        assertEquals("#晒新空调#", text(expertise, R.id.topic1_tv));

        expertise.onMenuItemSelected(0, new MenuBuilder(expertise).add(0, R.id.menu_ok, 0, ""));
        runUntil(expertise::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(expertise).getResultCode());
    }

    @Test
    public void theCouponsShowTheMembersTotalsAndOpenTheirRecords() throws Exception {
        FrameActivity frame = AccountJobsTest.start();
        frame.findViewById(R.id.my_cloud_card_layout).performClick();
        MyCouponActivity coupons = open(MyCouponActivity.class, next(MyCouponActivity.class));
        assertEquals("我的优惠券", coupons.getTitle().toString());
        ListView list = (ListView) coupons.findViewById(R.id.coupon_list);
        runUntil(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        android.view.View first = list.getAdapter().getView(0, null, list);
        assertEquals("50", ((TextView) first.findViewById(R.id.couponAmount)).getText().toString());
        assertEquals("元", ((TextView) first.findViewById(R.id.couponUnit)).getText().toString());
        android.view.View second = list.getAdapter().getView(1, null, list);
        assertEquals("张", ((TextView) second.findViewById(R.id.couponUnit)).getText().toString());

        first.findViewById(R.id.rlCoupon).performClick();
        Intent records = next(CouponRecordActivity.class);
        assertEquals("0", records.getStringExtra("couponType"));
        assertEquals("6000000001", records.getStringExtra("storeCardNo"));
        CouponRecordActivity record = open(CouponRecordActivity.class, records);
        assertEquals(record.getString(R.string.title_coupon_xinyi), record.getTitle().toString());
    }
}
