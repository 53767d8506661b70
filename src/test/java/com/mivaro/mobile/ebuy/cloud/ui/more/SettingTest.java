/*
 * Robolectric tests drive the settings screen and the screens it opens: its shown values, its
 * saved switches, cache clearing, the city picker, history, the family apps' install and download
 * flow, and logout. Every test starts with open(), or calls it for its side effects, so the app is
 * launched and a 2048-byte cached image exists before any screen is built. Results that come from
 * worker threads are awaited with idle(), and some tests repeat it in a loop until a deadline of
 * 15 or 20 seconds. Two tests read requests from System.out and restore the stream in a finally
 * block.
 */
package com.mivaro.mobile.ebuy.cloud.ui.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.Launcher;
import com.mivaro.mobile.ebuy.cloud.MiscLaunch;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.model.persistent.Area;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.ui.area.CityActivity;
import com.mivaro.mobile.ebuy.cloud.ui.myebuy.BrowseHistoryActivity;
import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

/** Settings (the manifest's entry; no screen of the app opens it) after the real start. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    private SettingActivity open() throws Exception {
        // Launches the app before the activity is built, so the screen opens on the launched
        // state; anything the launch prints goes to a null stream and is dropped.
        MiscLaunch.launch(new PrintStream(OutputStream.nullOutputStream()));
        // 2 KB of cached images
        File cache = new File(CommonUtils.cacheDir);
        cache.mkdirs();
        // 2048 zero bytes make the cache label 2048 / 1024 = 2.0, shown as 缓存：2.0K in the first
        // test.
        Files.write(new File(cache, "image.jpg").toPath(), new byte[2048]);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Setup can post work to the main looper, so the looper is drained before any test reads
        // the screen.
        idle();
        return settings;
    }

    /**
     * Each of the 20 rounds drains the main looper and then sleeps 20 ms, about 400 ms in all.
     * Worker threads can post while a round sleeps, and the next round then runs what they posted;
     * a single idle call would miss those messages.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * The view must be a TextView; any other widget type makes the cast throw.
     */
    private static String text(SettingActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void settingsShowPushCacheCityAndVersion() throws Exception {
        SettingActivity settings = open();
        assertEquals("设置", settings.getTitle().toString());
        assertEquals("已开启", text(settings, R.id.sz_push_tv));
        assertEquals("全天接收", text(settings, R.id.sz_push_tv_time));
        // This value comes from the image file that open() wrote.
        assertEquals("缓存：2.0K", text(settings, R.id.info_text));
        assertEquals("南京市", text(settings, R.id.city_button));
        assertEquals("版本号：1.0", text(settings, R.id.sz_version_tv));
        assertTrue(((CheckBox) settings.findViewById(R.id.sz_auto_check)).isChecked());
        assertFalse(((CheckBox) settings.findViewById(R.id.sz_noimage_check)).isChecked());
    }

    /** The city button's picker: cities that its loader hands over from its worker thread reach the list
     *  together with the list's notice, so a layout pass in between still finds the rows it was told of. */
    @Test
    public void citiesLoadedOffTheMainThreadReachTheCityPicker() throws Exception {
        SettingActivity settings = open();
        settings.findViewById(R.id.city_button).performClick();
        // The city button starts its picker for a result, so the intent is read from the
        // for-result queue and reused to build the picker.
        Intent next = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(CityActivity.class.getName(), next.getComponent().getClassName());
        CityActivity picker = Robolectric.buildActivity(CityActivity.class, next).setup().get();
        // The picker first asks for a load and is drained; the cities it shows are then supplied
        // by deliverCities.
        picker.loadCities("100");
        idle();
        ListView list = (ListView) picker.findViewById(R.id.lv_areas);
        deliverCities(picker, "南京市", "苏州市");
        idle();
        assertEquals(2, list.getCount());
        // The one-city list is delivered and a layout is forced before the looper runs. The count
        // and first row checked after idle show that the list keeps the new data consistent
        // through that pass.
        deliverCities(picker, "无锡市");
        list.layout(0, 0, 480, 800);
        idle();
        assertEquals(1, list.getCount());
        // Passing a null convertView makes the adapter build a new row, so the name is read from
        // the current data.
        assertEquals("无锡市", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.name)).getText().toString());
    }

    /** Hands the cities to the picker from a worker thread, as the city loader's answer does. */
    private static void deliverCities(CityActivity picker, String... names) throws InterruptedException {
        // Only cityName is set on each Area; the rest keep their defaults.
        List<Area> cities = new ArrayList<Area>();
        for (String name : names) {
            Area city = new Area();
            city.cityName = name;
            cities.add(city);
        }
        // updateAdapter runs on its own thread, and join waits until it returns. Anything it posts
        // to the main looper still needs idle() before the list shows it.
        Thread loader = new Thread(() -> picker.updateAdapter(cities, 1));
        loader.start();
        loader.join();
    }

    @Test
    public void pushSwitchSilentModeAndImageModeAreSaved() throws Exception {
        SettingActivity settings = open();
        ((CheckBox) settings.findViewById(R.id.sz_push_cbox)).setChecked(false);
        // The default passed here is true, so reading false proves the unchecked box stored a
        // value.
        assertFalse(EnvConfig.getInstance().getBooleanPreference("push_msg_switch", true));
        assertEquals("已关闭", text(settings, R.id.sz_push_tv));
        // Turning push off also makes the push-time row stop taking clicks.
        assertFalse(settings.findViewById(R.id.sz_push_item).isClickable());

        ((CheckBox) settings.findViewById(R.id.silent_msg_check)).setChecked(false);
        // The default here is false, so true shows that unchecking the silent box stored true
        // under isSilent.
        assertTrue(EnvConfig.getInstance().getBooleanPreference("isSilent", false));

        // The two image modes exclude each other: a click on the no-image row checks it and
        // unchecks auto.
        settings.findViewById(R.id.sz_noimage_item).performClick();
        assertTrue(((CheckBox) settings.findViewById(R.id.sz_noimage_check)).isChecked());
        assertFalse(((CheckBox) settings.findViewById(R.id.sz_auto_check)).isChecked());
    }

    @Test
    public void clearingTheCacheAsksThenEmptiesIt() throws Exception {
        SettingActivity settings = open();
        // The cache is cleared through the view with id button_hotline, which first shows a
        // confirm dialog.
        settings.findViewById(R.id.button_hotline).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定清除本地缓存的图片和数据吗？",
                ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        dialog.findViewById(R.id.positiveButton).performClick();
        // Once confirmed, the label drops to 0.0K and the button is disabled.
        assertEquals("缓存：0.0K", text(settings, R.id.info_text));
        assertFalse(settings.findViewById(R.id.button_hotline).isEnabled());
    }

    @Test
    public void historyAndFamilyOpenTheirScreens() throws Exception {
        SettingActivity settings = open();
        settings.findViewById(R.id.sz_history_item).performClick();
        Intent history = shadowOf(settings).getNextStartedActivity();
        assertEquals(BrowseHistoryActivity.class.getName(), history.getComponent().getClassName());
        // The history screen is built from the captured intent; with no history the list is empty
        // and the empty-state text is shown.
        BrowseHistoryActivity historyScreen = Robolectric.buildActivity(BrowseHistoryActivity.class, history).setup().get();
        assertEquals(0, ((android.widget.ListView) historyScreen.findViewById(R.id.browse_history_list)).getCount());
        assertEquals("暂无浏览记录",
                ((TextView) historyScreen.findViewById(R.id.browse_history_empty)).getText().toString());

        settings.findViewById(R.id.sz_family_item).performClick();
        Intent family = shadowOf(settings).getNextStartedActivity();
        assertEquals(SuningFamilyActivity.class.getName(), family.getComponent().getClassName());
    }

    @Test
    public void aFamilyAppThatIsNotInstalledIsOfferedForDownload() throws Exception {
        // open() is called only for its launch and cache setup; the family screen is built on its
        // own.
        open();
        SuningFamilyActivity family = Robolectric.buildActivity(SuningFamilyActivity.class).setup().get();
        family.findViewById(R.id.ll_weather).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals("尚未安装", shadowOf(dialog).getTitle().toString());
        assertEquals("示例天气尚未安装，现在下载吗？", shadowOf(dialog).getMessage().toString());
        // While the not-installed dialog is showing, the weather row takes no clicks. The negative
        // button makes it clickable again.
        assertFalse(family.findViewById(R.id.ll_weather).isClickable());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(family.findViewById(R.id.ll_weather).isClickable());

        // Without a storage card nothing can be downloaded.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        // The storage state set just above stays in force for the rest of this test, so this click
        // and the positive button reach the toast with no activity started.
        family.findViewById(R.id.ll_weather).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("存储卡不可用，无法下载", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(family).getNextStartedActivity());
    }

    @Test
    public void aFamilyAppIsDownloadedAndHandedToTheInstaller() throws Exception {
        open();
        // Storage is set mounted so the download path runs.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SuningFamilyActivity family = Robolectric.buildActivity(SuningFamilyActivity.class).setup().get();
        family.findViewById(R.id.ll_weather).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The loop ends at the first started activity or after 15 seconds, whichever comes first.
        Intent install = null;
        long end = System.currentTimeMillis() + 15000;
        while (install == null && System.currentTimeMillis() < end) {
            idle();
            install = shadowOf(family).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The path of the intent's data URI locates the saved file. Its name and its contents,
        // read back as UTF-8, are both checked.
        File apk = new File(install.getData().getPath());
        assertEquals("snytq.apk", apk.getName());
        assertEquals("PK-stand-in-apk", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
    }

    @Test
    public void aFamilyAppIsFetchedOverHttps() throws Exception {
        open();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SuningFamilyActivity family = Robolectric.buildActivity(SuningFamilyActivity.class).setup().get();
        PrintStream out = System.out;
        ByteArrayOutputStream requests = new ByteArrayOutputStream();
        // Autoflush is on so that every printed request line reaches the buffer while the steps
        // run.
        System.setOut(new PrintStream(requests, true));
        try {
            family.findViewById(R.id.ll_weather).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            long end = System.currentTimeMillis() + 15000;
            // getNextStartedActivity removes what it returns, so the loop keeps polling only until
            // one activity has started.
            while (shadowOf(family).getNextStartedActivity() == null && System.currentTimeMillis() < end) {
                idle();
            }
        } finally {
            // Restored in finally so later tests print normally even if a step throws.
            System.setOut(out);
        }
        // Takes the first printed line that mentions /d.php, or an empty string if none does; that
        // line is also the assertion message, so a failure shows what was printed.
        String download = requests.toString().lines().filter(l -> l.contains("/d.php")).findFirst().orElse("");
        assertTrue(download, download.startsWith("[shop] GET https://app.example/d.php"));
    }

    @Test
    public void logoutAsksThenEndsTheSessionAndGoesHome() throws Exception {
        SettingActivity settings = open();
        Button logout = (Button) settings.findViewById(R.id.sz_logout_btn);
        logout.performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定要注销当前账号吗？", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        dialog.findViewById(R.id.positiveButton).performClick();
        // The launcher's background work is awaited before polling for the screen to finish.
        Launcher.TestEnd.awaitBackgroundWork();
        long end = System.currentTimeMillis() + 20000;
        while (!settings.isFinishing() && System.currentTimeMillis() < end) {
            idle();
        }
        assertTrue(settings.isFinishing());
        boolean home = false;
        // Drains every started intent, so the home action counts no matter where it falls in the
        // queue.
        for (Intent next; (next = shadowOf(settings).getNextStartedActivity()) != null; ) {
            home |= "com.mivaro.mobile.ebuy.cloud.tabChanedHome".equals(next.getAction());
        }
        assertTrue(home);
        // After logout, no account of the app's type is left in the AccountManager.
        assertEquals(0, AccountManager.get(settings).getAccountsByType("com.mivaro.mobile.ebuy.cloud").length);
    }
}
