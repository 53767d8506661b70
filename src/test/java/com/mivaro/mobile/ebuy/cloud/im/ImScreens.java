/*
 * Gives the IM tests their entry points. frame() starts the app's main frame through MiscLaunch
 * and throws away what it prints. next() builds the activity that a tap started, from the intent
 * Robolectric recorded. idle() and idleUntil() advance the main looper while real time passes, so
 * background replies can post back. texts() walks a view tree depth-first and collects the
 * non-empty texts of visible text views. Call next() only after the tap that starts the screen,
 * because it takes the recorded start off Robolectric's list.
 */
package com.mivaro.mobile.ebuy.cloud.im;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.MiscLaunch;
import com.mivaro.mobile.ebuy.cloud.ui.frame.FrameActivity;

import org.robolectric.Robolectric;

import java.io.OutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The IM tests' way in: the main frame after the real start, and the screens a tap opens. */
public final class ImScreens {

    private ImScreens() {
    }

    public static FrameActivity frame() throws Exception {
        // The null output stream swallows everything MiscLaunch prints during the launch.
        return MiscLaunch.launch(new PrintStream(OutputStream.nullOutputStream()));
    }

    /** Runs the main looper until the condition holds (background requests answer in between). */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Runs at most 200 rounds of 25 ms looper time plus 25 ms sleep, about 5 s in all, and
        // stops early once done holds. It raises nothing when the condition never holds, so
        // callers must assert after it.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            // The real sleep gives threads outside the looper, such as network replies, time to
            // finish before the next idle runs what they posted.
            Thread.sleep(25);
        }
        // A last 50 ms runs tasks posted by the answer that made the condition true.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * A fixed 20 rounds of 25 ms, about half a second, for waits with no condition to check.
     */
    public static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
    }

    /** The screen that the last tap on `from` started, created as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        // Each call removes the next recorded start, so a second call sees the start after it, or
        // null.
        Intent started = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), started);
        // Compares class names, so a tap that started another screen fails here rather than while
        // building it.
        org.junit.Assert.assertEquals(type.getName(), started.getComponent().getClassName());
        // setup() takes the activity through create, start, resume and visible, so its views are
        // laid out as on a shown screen.
        return Robolectric.buildActivity(type, started).setup().get();
    }

    /** The texts that show on a screen, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private static void collect(View view, List<String> out) {
        // A hidden or gone view drops its whole subtree, so texts inside closed panels never
        // appear.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A parent's text comes before its children's, and children follow in index order, which
        // gives the list its on-screen order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
