/*
 * Checks sharing from the settings screen and from ShareDialog against the package manager's list
 * of installed clients. installed() registers a package name so that client counts as present.
 * settings() runs the app start through MiscLaunch with its output discarded, then builds
 * SettingActivity and idles the main looper. Each test clicks a share entry and checks either the
 * ACTION_SEND intent handed to the client or the toast shown when the client is missing. The last
 * test also builds the two entry activities with an errCode extra to see how each one reports the
 * client's answer.
 */
package com.mivaro.mobile.ebuy.cloud.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.MiscLaunch;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.ui.more.SettingActivity;
import com.mivaro.mobile.ebuy.cloud.wxapi.WXEntryActivity;
import com.mivaro.mobile.ebuy.cloud.yxapi.YXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.io.PrintStream;

/** Sharing to the micro-blog, WeChat and Yixin clients, and the clients' answers. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    private static void installed(String packageName) {
        // Only the package name is filled in; Robolectric's package manager then lists that
        // package as installed.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private static SettingActivity settings() throws Exception {
        // The launch's log output goes to a null stream, so the test prints nothing.
        MiscLaunch.launch(new PrintStream(OutputStream.nullOutputStream()));
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Runs what setup() posted to the main looper, so the views are ready before they are
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        return settings;
    }

    @Test
    public void sharingFromSettingsHandsTheTextToTheSinaClient() throws Exception {
        // With com.sina.weibo installed, the dialog's first button sends the text to that
        // package's EditActivity instead of reporting a missing client.
        installed("com.sina.weibo");
        SettingActivity settings = settings();
        settings.findViewById(R.id.sz_share_item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.pd_dialog_button_first).performClick();
        Intent send = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.sina.weibo.EditActivity", send.getComponent().getClassName());
        assertEquals("这么便宜@示例商城http://link.example/share", send.getStringExtra(Intent.EXTRA_TEXT));
        // The dialog must be dismissed once the text has been handed over.
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void aShareToAClientThatIsNotInstalledSaysSo() throws Exception {
        // No package is installed in this test, so both clients it tries are missing.
        SettingActivity settings = settings();
        settings.findViewById(R.id.sz_share_item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The second button tries a client that is not installed, so only a toast is shown and no
        // activity is started.
        ShadowDialog.getLatestDialog().findViewById(R.id.pd_dialog_button_second).performClick();
        assertEquals("您未安装腾讯微博客户端,无法分享", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(settings).getNextStartedActivity());

        // The share dialog the product, post and QR-code screens open.
        ShareDialog share = ShareUtils.createShareDialog(settings, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The content is set before the WeChat row is clicked, so the missing-client check is
        // reached with something to share.
        share.setShareContent(false, "好东西", null);
        share.findViewById(R.id.rl_wxhy).performClick();
        assertEquals("您未安装微信客户端,请选择其他分享方式!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWeixinShareIsHandedToTheClientWhichAnswersTheEntryScreen() throws Exception {
        // With com.tencent.mm installed, the same row now sends an intent to that package.
        installed("com.tencent.mm");
        SettingActivity settings = settings();
        ShareDialog share = ShareUtils.createShareDialog(settings, 0);
        shadowOf(Looper.getMainLooper()).idle();
        share.setShareContent(false, "好东西", null);
        share.setShareTitle("示例商城");
        share.findViewById(R.id.rl_wxhy).performClick();
        Intent send = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.tencent.mm", send.getPackage());
        // Only the start of the text is fixed: the content, a newline, the title and another
        // newline; whatever follows is not checked.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("好东西\n示例商城\n"));

        // The client's answers.
        WXEntryActivity wx = Robolectric.buildActivity(WXEntryActivity.class,
                new Intent().putExtra("errCode", 0)).setup().get();
        assertEquals("分享微信成功", ShadowToast.getTextOfLatestToast());
        assertTrue(wx.isFinishing());
        // errCode -2 is shown as a cancel in yx_result; this screen stays open until yx_close is
        // tapped.
        YXEntryActivity yx = Robolectric.buildActivity(YXEntryActivity.class,
                new Intent().putExtra("errCode", -2)).setup().get();
        assertEquals("分享易信取消", ((TextView) yx.findViewById(R.id.yx_result)).getText().toString());
        yx.findViewById(R.id.yx_close).performClick();
        assertTrue(yx.isFinishing());
    }
}
