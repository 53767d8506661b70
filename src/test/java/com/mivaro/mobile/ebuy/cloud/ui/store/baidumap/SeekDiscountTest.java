package com.mivaro.mobile.ebuy.cloud.ui.store.baidumap;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.MiscLaunch;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.service.LocationService;
import com.mivaro.mobile.ebuy.cloud.ui.frame.FrameActivity;
import com.mivaro.mobile.ebuy.cloud.ui.me.MyLifeListActivity;
import com.mivaro.mobile.ebuy.cloud.ui.me.UnifyWebView;
import com.mivaro.mobile.ebuy.cloud.ui.store.SeekDiscountActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.function.BooleanSupplier;

/**
 * 找优惠 from the main frame's first tab: the store activities of the device's city that the
 * servers' stand-in gives, and one activity's page.
 */
@RunWith(RobolectricTestRunner.class)
public class SeekDiscountTest {

    private static void waitFor(BooleanSupplier done, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent next(Application app) throws InterruptedException {
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null, 10000);
        return started[0];
    }

    @Test
    public void storeActivitiesOfTheDevicesCityShowAndOpen() throws Exception {
        FrameActivity frame = MiscLaunch.launch(new PrintStream(OutputStream.nullOutputStream()));
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent("baidu.map.location.start").setPackage(app.getPackageName());
        LocationService service = Robolectric.buildService(LocationService.class, bind).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, LocationService.class), service.onBind(bind));
        shadowOf(app).clearNextStartedActivities();

        frame.findViewById(R.id.headerBtnSeek).performClick();
        Intent seek = next(app);
        assertEquals(SeekDiscountActivity.class.getName(), seek.getComponent().getClassName());
        SeekDiscountActivity discounts = Robolectric.buildActivity(SeekDiscountActivity.class, seek).setup().get();
        discounts.findViewById(R.id.nearby_location).performClick();

        Intent lifeIntent = next(app);
        assertEquals(MyLifeListActivity.class.getName(), lifeIntent.getComponent().getClassName());
        MyLifeListActivity life = Robolectric.buildActivity(MyLifeListActivity.class, lifeIntent).setup().get();
        final ListView list = (ListView) life.findViewById(R.id.store_activity_lv);
        waitFor(() -> list.getAdapter() != null, 15000);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("新街口店 满300减50", ((TextView) list.getAdapter().getView(0, null, list)
                .findViewById(2131494958)).getText().toString());

        shadowOf(list).performItemClick(1);
        Intent detail = shadowOf(life).getNextStartedActivity();
        assertEquals(UnifyWebView.class.getName(), detail.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(UnifyWebView.class, detail).setup().get();
        assertEquals("湖南路店 旧机抵200", page.getTitle().toString());
    }
}
