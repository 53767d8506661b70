package com.mivaro.mobile.ebuy.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.ui.frame.FrameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.time.Duration;

/**
 * The main frame reads from the shop's servers' stand-in: opening the member tab asks the
 * sign-in server for the user's points, which the tab shows as the stand-in's document has them.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerStandInTest {

    @Test
    public void memberTabShowsThePointsTheServerAnswers() throws Exception {
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        PrintStream out = System.out;
        // Redirected before launching so the request log printed while the tab loads lands in the
        // buffer; the launcher's own output goes to a null stream.
        System.setOut(new PrintStream(printed, true));
        try {
            FrameActivity frame = Launcher.launch(new PrintStream(OutputStream.nullOutputStream()));
            click(frame.findViewById(R.id.tabs), "会员");
            TextView points = (TextView) frame.findViewById(R.id.my_cloud_integral_text);
            long end = System.currentTimeMillis() + 10000;
            // Stops at the first digit; the short sleep lets background threads deliver the answer
            // between idles.
            while (!points.getText().toString().matches(".*\\d.*") && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
            }
            // stubs/server/blh.store.example/suning-web-mobile/customer/signIn.do/queryFlag=Y.json
            assertEquals("我的云钻:1280", points.getText().toString());
        } finally {
            // Restores and replays the output even when an assertion fails.
            System.setOut(out);
            out.print(printed);
        }
        assertTrue(printed.toString(), printed.toString().contains(
                "GET https://blh.store.example/suning-web-mobile/customer/signIn.do ? userId=7000000001 & queryFlag=Y"
                        + " -> blh.store.example/suning-web-mobile/customer/signIn.do/queryFlag=Y.json"));
    }

    /** Clicks the view under root that shows text (or the nearest clickable one holding it). */
    private static boolean click(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            View view = root;
            // Climbs from the matching label to its first clickable ancestor, since the label
            // itself may not be clickable; it stops at the top view if none is.
            while (!view.isClickable() && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
            return view.performClick();
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (click(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
