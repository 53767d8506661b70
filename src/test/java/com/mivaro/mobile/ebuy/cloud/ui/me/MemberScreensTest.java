/*
 * Robolectric tests, with AccountTokenShadow installed, that reach each member screen from the
 * main frame. Every test starts the app through AccountJobsTest.start, directly or through menu,
 * which fires an options item on the frame, then follows clicks from screen to screen. next pops
 * the application's started intents until one for the wanted screen arrives, and
 * AccountJobsTest.open builds that screen from it. Server answers come from the default data or,
 * in some tests, from the directory named by shop.server.data, which those tests clear in finally.
 * Assertions read views, toasts, dialogs and the result intents that screens leave behind.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me;

import static com.mivaro.mobile.ebuy.cloud.AccountJobsTest.open;
import static com.mivaro.mobile.ebuy.cloud.AccountJobsTest.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.internal.view.menu.MenuBuilder;
import com.mivaro.mobile.ebuy.cloud.AccountJobsTest;
import com.mivaro.mobile.ebuy.cloud.AccountTokenShadow;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.ui.frame.FrameActivity;
import com.mivaro.mobile.ebuy.cloud.ui.search.barcode.zxing.CaptureActivity;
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
        // Holds the intent seen by the latest poll; an array because the lambda cannot assign a
        // captured local.
        Intent[] next = new Intent[1];
        runUntil(() -> {
            // Each poll removes the intent it reads, so intents for other screens are passed over
            // and lost.
            next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next[0] != null && next[0].getComponent().getClassName().equals(type.getName());
        });
        return next[0];
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * MenuBuilder yields a real menu item carrying the given id; handing it to
     * onOptionsItemSelected acts as if the user had chosen that entry, and the title is left
     * empty.
     */
    static FrameActivity menu(int item) throws Exception {
        FrameActivity frame = AccountJobsTest.start();
        frame.onOptionsItemSelected(new MenuBuilder(frame).add(0, item, 0, ""));
        return frame;
    }

    /** The profile's receiving addresses, opened from its address row, once the list holds the shop's addresses. */
    static MeAddressListActivity addressList(ProfileEditActivity profile) throws Exception {
        // The click makes the profile start the address list, which next then picks up.
        profile.findViewById(R.id.address_layout).performClick();
        MeAddressListActivity addresses = open(MeAddressListActivity.class, next(MeAddressListActivity.class));
        ListView list = (ListView) addresses.findViewById(R.id.address_list);
        // Returns only once the list has rows, so callers can read row 0 straight away.
        runUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return addresses;
    }

    @Test
    public void theWalletShowsTheBalanceAndBenefitsOfTheMember() throws Exception {
        menu(R.id.im_msg_menu_item_wallet);
        MyWalletActivity wallet = open(MyWalletActivity.class, next(MyWalletActivity.class));
        assertEquals("我的钱包", wallet.getTitle().toString());
        wallet.findViewById(R.id.first_option).performClick();
        MeWalletActivity balance = open(MeWalletActivity.class, next(MeWalletActivity.class));
        // Waits for the balance text to fill, then reads the three amounts that the balance screen
        // shows.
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
        // The three incomes are read once this month's income, the field waited on, is filled.
        assertEquals("58.90", text(spread, R.id.this_month_income));
        spread.findViewById(R.id.detail_link).performClick();
        MySpreadRuleActivity rules = open(MySpreadRuleActivity.class, next(MySpreadRuleActivity.class));
        assertEquals("推广规则", rules.getTitle().toString());
        rules.findViewById(R.id.confirm_button).performClick();
        Intent blog = next(BlogListActivity.class);
        // The blog is opened with isSpread set to true; a missing extra would read as false.
        assertEquals(true, blog.getBooleanExtra("isSpread", false));
    }

    @Test
    public void theProfileShowsTheMemberAndListsTheReceivingAddresses() throws Exception {
        menu(R.id.action_profile);
        ProfileEditActivity profile = open(ProfileEditActivity.class, next(ProfileEditActivity.class));
        // Nickname, login id and signature come from the signed-in member's data.
        assertEquals("Shopper", text(profile, R.id.nick_name_text));
        assertEquals("shopper@store.example", text(profile, R.id.login_id_edit));
        assertEquals("这个人很懒，什么也没留下", text(profile, R.id.signature_text));

        MeAddressListActivity addresses = addressList(profile);
        assertEquals("我的收货地址", addresses.getTitle().toString());
        ListView list = (ListView) addresses.findViewById(R.id.address_list);
        // Row 0 of the address list, inflated fresh, holds the first receiving address.
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals("张三", ((TextView) row.findViewById(R.id.tv_receiver_name)).getText().toString());
        assertEquals("13800000002", ((TextView) row.findViewById(R.id.tv_receiver_telephone_num)).getText().toString());
    }

    /** A new receiving address from the address list's add: once the shop has saved it, it goes back to the list. */
    @Test
    public void aNewReceivingAddressSavedGoesBackToTheAddressList() throws Exception {
        menu(R.id.action_profile);
        ProfileEditActivity profile = open(ProfileEditActivity.class, next(ProfileEditActivity.class));
        ListView list = (ListView) addressList(profile).findViewById(R.id.address_list);
        // 新增收货地址, the list's footer
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).findViewById(R.id.address_book_add).performClick();
        EditReceivingAddressActivity edit = open(EditReceivingAddressActivity.class, next(EditReceivingAddressActivity.class));
        assertEquals("新增收货地址", edit.getTitle().toString());
        // the area as the area picker leaves it
        edit.provinceCode = "100";
        edit.cityCode = "9173";
        edit.districtCode = "11";
        edit.streetCode = "";
        edit.selectAddressView.setText("江苏省南京市玄武区");
        ((android.widget.EditText) edit.findViewById(R.id.et_receiver_name)).setText("李四");
        ((android.widget.EditText) edit.findViewById(R.id.et_receiver_phone)).setText("13800000003");
        edit.addressEdit.setText("北京东路2号");
        // Points the save request at the address-added fixtures; cleared in finally so a failure
        // does not leak it.
        System.setProperty("shop.server.data", new java.io.File("src/test/resources/address-added").getAbsolutePath());
        try {
            // The action bar's custom view is the save control.
            edit.getSupportActionBar().getCustomView().performClick();
            runUntil(edit::isFinishing);
        } finally {
            System.clearProperty("shop.server.data");
        }
        // addressNo A2 comes from the fixtures' answer. The returned address joins area and
        // street: "江苏省南京市玄武区" + "北京东路2号" gives the asserted string.
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertEquals("A2", shadowOf(edit).getResultIntent().getStringExtra("addressNo"));
        assertEquals("江苏省南京市玄武区北京东路2号", shadowOf(edit).getResultIntent().getStringExtra("address"));
    }

    /** The scan guide that a store's barcode activity opens: its scan icon opens the scanner, its help icon closes the guide. */
    @Test
    public void theScanGuidesIconsOpenTheScannerAndCloseTheGuide() throws Exception {
        AccountJobsTest.start();
        // Opened directly with an explicit intent, the way the store's barcode activity starts it.
        BeforeScanActivity guide = open(BeforeScanActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BeforeScanActivity.class));
        guide.findViewById(R.id.scan).performClick();
        Intent scanner = shadowOf(guide).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scanner.getComponent().getClassName());
        // The scanner is started with enter set to true.
        assertEquals(true, scanner.getBooleanExtra("enter", false));
        guide.findViewById(R.id.help).performClick();
        // The help icon finishes the guide rather than opening another screen.
        assertEquals(true, guide.isFinishing());
    }

    @Test
    public void theNicknameEditedFromTheProfileIsCountedAndSaved() throws Exception {
        menu(R.id.action_profile);
        ProfileEditActivity profile = open(ProfileEditActivity.class, next(ProfileEditActivity.class));
        profile.findViewById(R.id.nick_name_layout).performClick();
        MeChangeUserInfoActivity edit = open(MeChangeUserInfoActivity.class, next(MeChangeUserInfoActivity.class));
        assertEquals("昵称", edit.getTitle().toString());
        assertEquals("Shopper", text(edit, R.id.et_userinfo_edit));
        // The counter is length over limit: "Shopper" has 7 characters, so it reads 7/16.
        assertEquals("7/16", text(edit, R.id.tv_userinfo_edit_hint));
        ((android.widget.EditText) edit.findViewById(R.id.et_userinfo_edit)).setText("Shopper_2");
        // The counter follows typing: "Shopper_2" has 9 characters, giving 9/16.
        assertEquals("9/16", text(edit, R.id.tv_userinfo_edit_hint));

        edit.getSupportActionBar().getCustomView().performClick();
        runUntil(edit::isFinishing);
        // The toast and the result intent's mUser extra confirm the saved nickname.
        assertEquals("修改成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals("Shopper_2", shadowOf(edit).getResultIntent().getStringExtra("mUser"));
    }

    @Test
    public void myQrCodeCarriesTheMembersIdForAScanToAddAFriend() throws Exception {
        menu(R.id.action_profile);
        ProfileEditActivity profile = open(ProfileEditActivity.class, next(ProfileEditActivity.class));
        profile.findViewById(R.id.qr_code_layout).performClick();
        MeQRCodeActivity qr = open(MeQRCodeActivity.class, next(MeQRCodeActivity.class));
        // qrBitmap is drawn asynchronously, so the test waits for it before reading.
        runUntil(() -> qr.qrBitmap != null);
        assertEquals("Shopper", text(qr, R.id.tv_qrcode_nick_name));
        // Copies the bitmap's pixels row by row, with stride w, into a w × h int array for ZXing's
        // luminance source.
        int w = qr.qrBitmap.getWidth(), h = qr.qrBitmap.getHeight();
        int[] pixels = new int[w * h];
        qr.qrBitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // HybridBinarizer thresholds the luminance into black and white and QRCodeReader decodes
        // it; decode throws if no code is found, failing the test.
        String content = new com.google.zxing.qrcode.QRCodeReader().decode(new com.google.zxing.BinaryBitmap(
                new com.google.zxing.common.HybridBinarizer(new com.google.zxing.RGBLuminanceSource(w, h, pixels)))).getText();
        // Only the end is checked: the content must finish with the member's user id parameter.
        assertEquals(true, content.endsWith("SNEbuyUserId=7000000001"));
    }

    @Test
    public void anExpertiseFoundBySearchIsPickedAndSaved() throws Exception {
        menu(R.id.action_profile);
        // the member's name card (its expertise), which the start reads as its IM login begins, has come, as the profile's
        // expertise row expects
        runUntil(() -> com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager.getInstance().getAccountInfo().getSpecialty() != null, 30000);
        // The message states why the test cannot go on if the wait ran out without the expertise.
        assertNotNull("the start read no name card: the member's expertise is unknown",
                com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager.getInstance().getAccountInfo().getSpecialty());
        ProfileEditActivity profile = open(ProfileEditActivity.class, next(ProfileEditActivity.class));
        profile.findViewById(R.id.expertise_item_layout).performClick();
        Intent expertiseIntent = next(MyExpertiseActivity.class);
        MyExpertiseActivity expertise = open(MyExpertiseActivity.class, expertiseIntent);
        ((android.widget.EditText) expertise.findViewById(R.id.search_input)).setText("晒");
        ListView results = (ListView) expertise.findViewById(R.id.topic_list);
        // Typing filters the topics; the wait ends when the first results arrive.
        runUntil(() -> results.getAdapter().getCount() > 0);
        assertEquals(2, results.getAdapter().getCount());
        // Clicking result 1 fills the first chosen topic slot, which becomes visible with that
        // topic's text.
        shadowOf(results).performItemClick(1);
        assertEquals(android.view.View.VISIBLE, expertise.findViewById(R.id.topic1_l).getVisibility());
        assertEquals("#晒新空调#", text(expertise, R.id.topic1_tv));

        // menu_ok sent through onMenuItemSelected acts as the confirm action and ends the screen
        // with RESULT_OK.
        expertise.onMenuItemSelected(0, new MenuBuilder(expertise).add(0, R.id.menu_ok, 0, ""));
        runUntil(expertise::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(expertise).getResultCode());
    }

    @Test
    public void feedbackFromTheSettingsIsSentAndThanked() throws Exception {
        menu(R.id.action_settings);
        com.mivaro.mobile.ebuy.cloud.im.ui.SettingsActivity settings = open(
                com.mivaro.mobile.ebuy.cloud.im.ui.SettingsActivity.class, next(com.mivaro.mobile.ebuy.cloud.im.ui.SettingsActivity.class));
        settings.findViewById(R.id.feedback_layout).performClick();
        MeFeedBackActivity feedback = open(MeFeedBackActivity.class, next(MeFeedBackActivity.class));
        feedback.findViewById(R.id.btn_feedback_submit).performClick();
        // An empty submit is refused at once with the empty-feedback toast.
        assertEquals(feedback.getString(R.string.error_null_feedback), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        ((android.widget.EditText) feedback.findViewById(R.id.et_feedback_content)).setText("The cart page is slow");
        // Chooses phone as the contact type before the contact is typed.
        feedback.findViewById(R.id.rb_feedback_phone).performClick();
        ((android.widget.EditText) feedback.findViewById(R.id.et_feedback_contact)).setText("13800000001");
        feedback.findViewById(R.id.btn_feedback_submit).performClick();
        // The dialog must be both created and showing before its message is read.
        runUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        android.app.Dialog thanks = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals(feedback.getString(R.string.apply_yes),
                ((TextView) thanks.findViewById(R.id.message)).getText().toString());
    }

    @Test
    public void theAppointmentHistoryListsTheMembersAppointmentsByState() throws Exception {
        menu(R.id.im_msg_menu_item_appointhis);
        AppointHistoryActivity history = open(AppointHistoryActivity.class, next(AppointHistoryActivity.class));
        // The list fills asynchronously; appointments holds the loaded entries.
        runUntil(() -> history.appointments.size() > 0);
        ListView list = history.listView.getRefreshableView();
        assertEquals(2, history.adapter.getCount());
        android.view.View first = history.adapter.getView(0, null, list);
        // In this row the views named title, state and time hold, in that order, the state text,
        // the time slot and the store name.
        assertEquals("提交成功", ((TextView) first.findViewById(R.id.tv_appointment_title)).getText().toString());
        assertEquals("2026-12-18 10:00-12:00", ((TextView) first.findViewById(R.id.tv_appointment_state)).getText().toString());
        assertEquals("新街口店", ((TextView) first.findViewById(R.id.tv_appointment_time)).getText().toString());
        // The cancel button shows for a submitted appointment.
        assertEquals(android.view.View.VISIBLE, first.findViewById(R.id.btn_appointment_cancel).getVisibility());
        android.view.View second = history.adapter.getView(1, null, list);
        assertEquals("已取消", ((TextView) second.findViewById(R.id.tv_appointment_title)).getText().toString());
        // A cancelled one keeps the cancel button's space but hides it.
        assertEquals(android.view.View.INVISIBLE, second.findViewById(R.id.btn_appointment_cancel).getVisibility());
    }

    @Test
    public void aMemberWithNoAppointmentsSeesTheEmptyHistory() throws Exception {
        menu(R.id.im_msg_menu_item_appointhis);
        // Set after the frame starts and before the history opens, so the history's request reads
        // the no-appointment fixtures.
        System.setProperty("shop.server.data", new java.io.File("src/test/resources/appointments/none").getAbsolutePath());
        try {
            AppointHistoryActivity history = open(AppointHistoryActivity.class, next(AppointHistoryActivity.class));
            // With no appointments the list is set GONE and the empty view shown in its place.
            runUntil(() -> history.listView.getVisibility() == android.view.View.GONE);
            assertEquals(android.view.View.VISIBLE, history.emptyView.getVisibility());
            assertEquals(0, history.appointments.size());
        } finally {
            System.clearProperty("shop.server.data");
        }
    }

    @Test
    public void aPostOfTheTimelineIsReportedWithTheChosenReason() throws Exception {
        FrameActivity frame = AccountJobsTest.start();
        frame.findViewById(R.id.headerBtnBlog).performClick();
        com.mivaro.mobile.ebuy.cloud.weibo.acivity.BlogListActivity timeline = open(
                com.mivaro.mobile.ebuy.cloud.weibo.acivity.BlogListActivity.class,
                next(com.mivaro.mobile.ebuy.cloud.weibo.acivity.BlogListActivity.class));
        ListView posts = ((com.handmark.pulltorefresh.library.PullToRefreshListView)
                timeline.findViewById(R.id.pulltorefresh_listview)).getRefreshableView();
        // getCount includes the header rows, so the wait ends once at least two rows past the
        // headers are present.
        runUntil(() -> posts.getAdapter() != null && posts.getAdapter().getCount() > posts.getHeaderViewsCount() + 1);
        // The first post sits just after the header rows.
        int first = posts.getHeaderViewsCount();
        android.view.View row = com.mivaro.mobile.ebuy.cloud.Launcher.shownRow(posts, first);
        row.findViewById(R.id.blog_item_delete_layout).performClick();
        // Runs the queued main-thread tasks so the action dialog is shown before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.app.AlertDialog actions = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("举报", actions.getListView().getAdapter().getItem(1).toString());
        // Item 1 of the action list is the report entry; clicking it starts the report screen.
        actions.getListView().performItemClick(null, 1, 1);

        Intent reportIntent = next(ReportUserActivity.class);
        // Type "1" is what the report screen receives for a post.
        assertEquals("1", reportIntent.getStringExtra("type"));
        ReportUserActivity report = open(ReportUserActivity.class, reportIntent);
        ListView reasons = (ListView) report.findViewById(R.id.reason_list);
        shadowOf(reasons).performItemClick(1);
        report.findViewById(R.id.submit_button).performClick();
        // Reason 1 of the list becomes the report content when submitted.
        assertEquals("垃圾信息", report.reportContent);
        // Waits until the latest dialog is a new one, the thanks dialog, rather than the action
        // dialog.
        runUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != actions);
        assertEquals("感谢您提交的信息,我们将会在24小时之内对其进行审核处理", ((TextView) org.robolectric.shadows.ShadowDialog
                .getLatestDialog().findViewById(R.id.message)).getText().toString());
    }

    @Test
    public void anAlbumPictureOpensInTheCropperAndTheCropComesBack() throws Exception {
        menu(R.id.action_profile);
        // The media store holds one picture in its Camera album before the profile opens.
        com.mivaro.mobile.ebuy.cloud.weibo.MediaStoreStandIn.install();
        com.mivaro.mobile.ebuy.cloud.weibo.MediaStoreStandIn.addPicture("Camera", "me.png");
        ProfileEditActivity profile = open(ProfileEditActivity.class, next(ProfileEditActivity.class));
        profile.findViewById(R.id.avatar_layout).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The popup's buttonA is hidden in this profile's avatar popup.
        assertFalse("the friend layout's popup shows no option button", profile.avatarPopup.getContentView().findViewById(R.id.buttonA).isShown());
        profile.avatarPopup.getContentView().findViewById(R.id.gallery_button).performClick();
        // The gallery button starts the album picker; its intent is kept so the result can be
        // matched to it.
        Intent album = shadowOf(profile).getNextStartedActivity();
        com.mivaro.mobile.ebuy.cloud.model.suningweibo.ImageInfo.SingleImageInfo picked = new com.mivaro.mobile.ebuy.cloud.model.suningweibo.ImageInfo.SingleImageInfo();
        picked.uri = android.net.Uri.parse("content://media/external/images/media/1");
        java.util.ArrayList<com.mivaro.mobile.ebuy.cloud.model.suningweibo.ImageInfo.SingleImageInfo> checked = new java.util.ArrayList<>();
        checked.add(picked);
        // The album result carries CheckedItems, a list of one picked image with its content URI,
        // as the profile expects from the picker.
        shadowOf(profile).receiveResult(album, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("CheckedItems", checked));

        // On that result the profile starts the cropper with the picked image.
        Intent cropIntent = shadowOf(profile).getNextStartedActivity();
        assertEquals(CropperActivity.class.getName(), cropIntent.getComponent().getClassName());
        CropperActivity cropper = open(CropperActivity.class, cropIntent);
        // The action bar's custom view confirms the crop; the result is set right away, so no wait
        // is needed.
        cropper.getSupportActionBar().getCustomView().performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        // The crop comes back as encoded bytes under bitmap; decoded, it must be square and not
        // empty.
        byte[] jpeg = shadowOf(cropper).getResultIntent().getByteArrayExtra("bitmap");
        android.graphics.Bitmap crop = android.graphics.BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertEquals(crop.getWidth(), crop.getHeight());
        assertEquals(true, crop.getWidth() > 0);

        // The crop comes back to the profile, which uploads it as the new avatar with the account's token.
        java.io.PrintStream out = System.out;
        // Standard output is swapped for a buffer with autoflush so the request log the upload
        // prints can be searched; finally restores the real stream even when the wait fails.
        java.io.ByteArrayOutputStream requests = new java.io.ByteArrayOutputStream();
        System.setOut(new java.io.PrintStream(requests, true));
        try {
            shadowOf(profile).receiveResult(cropIntent, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
            runUntil(() -> "修改成功!".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        } finally {
            System.setOut(out);
        }
        // Takes the first logged line for the user-info endpoint; when none was logged the
        // fallback fails the check below.
        String upload = requests.toString().lines().filter(l -> l.contains("/user/setUserInfo.do")).findFirst().orElse("");
        // The line itself is the failure message; the check wants a POST carrying the account's
        // token and the image data.
        assertEquals(upload, true, upload.startsWith("[shop] POST") && upload.contains("token=signed-in") && upload.contains("imgData=iVBOR"));
        assertEquals("修改成功!", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theCouponsShowTheMembersTotalsAndOpenTheirRecords() throws Exception {
        FrameActivity frame = AccountJobsTest.start();
        frame.findViewById(R.id.my_cloud_card_layout).performClick();
        MyCouponActivity coupons = open(MyCouponActivity.class, next(MyCouponActivity.class));
        assertEquals("我的优惠券", coupons.getTitle().toString());
        ListView list = (ListView) coupons.findViewById(R.id.coupon_list);
        runUntil(() -> list.getAdapter() != null);
        // Two coupon kinds; row 0 shows an amount in yuan and row 1 a count.
        assertEquals(2, list.getAdapter().getCount());
        // Idling lets the list lay out its children, which getChildAt then returns as they are
        // shown.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.view.View first = list.getChildAt(0);
        assertEquals("50", ((TextView) first.findViewById(R.id.couponAmount)).getText().toString());
        assertEquals("元", ((TextView) first.findViewById(R.id.couponUnit)).getText().toString());
        android.view.View second = list.getChildAt(1);
        assertEquals("张", ((TextView) second.findViewById(R.id.couponUnit)).getText().toString());

        first.findViewById(R.id.rlCoupon).performClick();
        Intent records = next(CouponRecordActivity.class);
        // The record screen receives the coupon type and the member's store card number.
        assertEquals("0", records.getStringExtra("couponType"));
        assertEquals("6000000001", records.getStringExtra("storeCardNo"));
        CouponRecordActivity record = open(CouponRecordActivity.class, records);
        assertEquals(record.getString(R.string.title_coupon_xinyi), record.getTitle().toString());
        // Records load asynchronously; the wait ends at exactly three.
        runUntil(() -> record.couponAdapter.getCount() == 3);
        assertEquals(3, record.couponAdapter.getCount());
        // A fresh row for record 0; the list only serves as the parent for inflation.
        android.view.View row = record.couponAdapter.getView(0, null, list);
        assertEquals("心意券余额：50.00元", ((TextView) row.findViewById(R.id.tvCouponAmount)).getText().toString());
        assertEquals("南京新街口店", ((TextView) row.findViewById(R.id.recordStore)).getText().toString());
        assertEquals("+30", ((TextView) row.findViewById(R.id.recordMoney)).getText().toString());
        android.view.View used = record.couponAdapter.getView(2, null, list);
        // A used record hides its balance, shows the used state and its amount without a plus
        // sign.
        assertEquals(android.view.View.GONE, used.findViewById(R.id.tvCouponAmount).getVisibility());
        assertEquals("已使用", ((TextView) used.findViewById(R.id.recordstatus)).getText().toString());
        assertEquals("15", ((TextView) used.findViewById(R.id.recordMoney)).getText().toString());

        second.findViewById(R.id.rlCoupon).performClick();
        CouponRecordActivity cloud = open(CouponRecordActivity.class, next(CouponRecordActivity.class));
        // The second coupon kind fills a different adapter, cloudCouponAdapter, on the same screen
        // type.
        runUntil(() -> cloud.cloudCouponAdapter.getCount() == 3);
        assertEquals(3, cloud.cloudCouponAdapter.getCount());
        android.view.View yq = cloud.cloudCouponAdapter.getView(0, null, list);
        assertEquals("云券总数: 3张", ((TextView) yq.findViewById(R.id.headerText)).getText().toString());
        assertEquals("Y2026120001", ((TextView) yq.findViewById(R.id.couponNoText)).getText().toString());
        assertEquals("￥20", ((TextView) yq.findViewById(R.id.amountText)).getText().toString());
    }

    /** A pull on a coupon's records released past its mark hides the header again: the screen has nothing to refresh. */
    @Test
    public void aPullOnTheCouponRecordsReleasedPastItsMarkHidesTheHeaderAgain() throws Exception {
        FrameActivity frame = AccountJobsTest.start();
        frame.findViewById(R.id.my_cloud_card_layout).performClick();
        MyCouponActivity coupons = open(MyCouponActivity.class, next(MyCouponActivity.class));
        ListView list = (ListView) coupons.findViewById(R.id.coupon_list);
        runUntil(() -> list.getAdapter() != null);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        list.getChildAt(0).findViewById(R.id.rlCoupon).performClick();
        CouponRecordActivity record = open(CouponRecordActivity.class, next(CouponRecordActivity.class));
        runUntil(() -> record.couponAdapter.getCount() == 3);

        ListView records = (ListView) record.findViewById(R.id.coupon_record_listview);
        TextView tip = (TextView) record.findViewById(R.id.blog_listhead_tip);
        View header = (View) tip.getParent();
        // The header's top padding while hidden, kept to compare with after the pull.
        int hidden = header.getPaddingTop();
        float x = records.getWidth() / 2f;
        // Synthetic touches: down at y 10, a small move to 20, then a move to 1500, far past the
        // pull mark, which switches the tip to release text.
        records.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 10, 0));
        records.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, x, 20, 0));
        records.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_MOVE, x, 1500, 0));
        assertEquals("松开刷新", tip.getText().toString());
        // Lifting at 1500 releases the pull; the tip returns to its default text.
        records.dispatchTouchEvent(MotionEvent.obtain(0, 150, MotionEvent.ACTION_UP, x, 1500, 0));
        assertEquals("下拉刷新/松开刷新", tip.getText().toString());
        // The padding goes back to the hidden value, so the header is hidden again and no refresh
        // is shown.
        assertEquals(hidden, header.getPaddingTop());
    }
}
