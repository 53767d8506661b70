package com.mivaro.mobile.ebuy.cloud.ui.promotions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.common.util.concurrent.MoreExecutors;
import com.mivaro.mobile.ebuy.cloud.AccountJobsTest;
import com.mivaro.mobile.ebuy.cloud.MiscLaunch;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.ui.home.QuickBuyProcessor;
import com.mivaro.mobile.ebuy.cloud.ui.goodsdetail.GroupApplyActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The group buys (the manifest's entry): one page per group buy that the server lists, with its
 * name and the number of buyers so far.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupBuyTest {

    @Test
    public void groupBuysShowTheirGoods() throws Exception {
        MiscLaunch.launch(System.out);
        GroupListActivity groups = Robolectric.buildActivity(GroupListActivity.class).setup().get();
        for (int i = 0; i < 100 && groups.itemViews == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertEquals("团购", groups.getTitle().toString());
        assertEquals(2, groups.itemViews.size());
        assertEquals("电热水壶 1.7L", ((TextView) groups.itemViews.get(0).findViewById(R.id.group_name)).getText().toString());
        assertEquals("智能电饭煲 4L", ((TextView) groups.itemViews.get(1).findViewById(R.id.group_name)).getText().toString());
    }

    /** The served times are time left: the started group counts down to its end; its 参团, under the picture, opens
     *  the sign-up for that group, whose place comes back to the page, and the next buyer takes the next place;
     *  the next group counts down to its start. */
    @Test
    public void aStartedGroupIsJoinedAndAComingOneCountsDownToItsStart() throws Exception {
        MiscLaunch.launch(System.out);
        GroupListActivity groups = Robolectric.buildActivity(GroupListActivity.class).setup().get();
        AccountJobsTest.runUntil(() -> groups.itemViews != null);
        assertTrue(countdown(groups, 0).matches("4[78]:\\d\\d:\\d\\d"));
        assertEquals("距结束", ((TextView) groups.itemViews.get(0).findViewById(R.id.status)).getText().toString());
        // the served picture in place of the 24 px placeholder, laid out
        ImageView picture = (ImageView) groups.itemViews.get(0).findViewById(R.id.product_image);
        AccountJobsTest.runUntil(() -> picture.getDrawable().getIntrinsicHeight() > 24);
        Button join = (Button) groups.itemViews.get(0).findViewById(R.id.join_group_btn);
        assertEquals("参团", join.getText().toString());
        join.performClick();
        ShadowActivity.IntentForResult started = shadowOf(groups).getNextStartedActivityForResult();
        assertEquals(0, started.requestCode);
        assertEquals("g1", started.intent.getStringExtra("grppurid"));
        assertEquals("101000001", started.intent.getStringExtra("partnumber"));
        GroupApplyActivity apply = signUp(started.intent, "李雷");
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) done.findViewById(R.id.message)).getText().toString().startsWith("报名成功，恭喜您成为第13位"));
        done.findViewById(R.id.positiveButton).performClick();
        assertTrue(apply.isFinishing());
        shadowOf(groups).receiveResult(started.intent, shadowOf(apply).getResultCode(), shadowOf(apply).getResultIntent());
        assertEquals("13", ((TextView) groups.itemViews.get(0).findViewById(R.id.person_num)).getText().toString());
        assertTrue(join.isClickable());
        // the group's next buyer takes the next place; another listed group's places follow its own count (30)
        join.performClick();
        started = shadowOf(groups).getNextStartedActivityForResult();
        apply = signUp(started.intent, "韩梅梅");
        assertTrue(place().startsWith("报名成功，恭喜您成为第14位"));
        shadowOf(groups).receiveResult(started.intent, shadowOf(apply).getResultCode(), shadowOf(apply).getResultIntent());
        assertEquals("14", ((TextView) groups.itemViews.get(0).findViewById(R.id.person_num)).getText().toString());
        signUp(new Intent(started.intent).putExtra("grppurid", "g2").putExtra("partnumber", "101000003"), "李雷");
        assertTrue(place().startsWith("报名成功，恭喜您成为第31位"));
        ((ViewPager) groups.findViewById(R.id.pager)).setCurrentItem(1);
        assertTrue(countdown(groups, 1).matches("0[01]:\\d\\d:\\d\\d"));
        assertEquals("距开始", ((TextView) groups.itemViews.get(1).findViewById(R.id.status)).getText().toString());
        assertFalse(groups.itemViews.get(1).findViewById(R.id.join_group_btn).isClickable());
    }

    /** A page's picture that comes while its request is still being made is filed under that page. */
    @Test
    public void aPictureThatComesDuringItsRequestGoesToItsPage() throws Exception {
        MiscLaunch.launch(System.out);
        List<Message> answers = new ArrayList<Message>();
        Handler page = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                answers.add(Message.obtain(msg));
            }
        };
        ExecutorService pool = EnvConfig.getInstance().getExecutorService();
        ReflectionHelpers.setField(EnvConfig.getInstance(), "executorService", MoreExecutors.newDirectExecutorService());
        try {
            new QuickBuyProcessor(page).onResult("http://image.mallcdn.example/category/digital.png", "1");
        } finally {
            ReflectionHelpers.setField(EnvConfig.getInstance(), "executorService", pool);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, answers.size());
        assertEquals(266, answers.get(0).what);
        assertTrue(answers.get(0).obj != null);
        assertEquals(1, answers.get(0).arg1);
    }

    /** The buyer signed up on the sign-up screen the intent opens, once its answer came. */
    private static GroupApplyActivity signUp(Intent intent, String name) throws Exception {
        GroupApplyActivity apply = Robolectric.buildActivity(GroupApplyActivity.class, intent).setup().get();
        ((TextView) apply.findViewById(R.id.goodsDetailGroupApplyName)).setText(name);
        ((TextView) apply.findViewById(R.id.goodsDetailGroupApplyTel)).setText("13800000000");
        apply.findViewById(R.id.goodsDetailRushButton).performClick();
        AccountJobsTest.runUntil(() -> shadowOf(apply).getResultIntent() != null);
        return apply;
    }

    /** The text of the sign-up's answer dialog. */
    private static String place() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString();
    }

    /** The page's countdown once its task has shown one. */
    private static String countdown(GroupListActivity groups, int page) throws Exception {
        TextView time = (TextView) groups.itemViews.get(page).findViewById(R.id.time);
        for (int i = 0; i < 100 && time.getText().toString().indexOf(':') < 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        return time.getText().toString();
    }
}
