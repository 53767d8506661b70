/*
 * Helpers the blog screen tests share under Robolectric. waitFor alternates main-looper idling
 * with real sleeps, so answers arriving from other threads get delivered. openStarted takes the
 * wanted activity's intent off the start queue and builds that screen through setup(). texts and
 * rowTexts flatten the visible, non-empty TextViews of a view tree, or of every adapter row, into
 * one list in depth-first order.
 */
package com.mivaro.mobile.ebuy.cloud.weibo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the blog tests share: opening the screen an activity started, waiting, reading texts. */
public final class BlogScreens {

    private BlogScreens() {
    }

    /** Runs the main looper until the condition holds (requests answer on other threads). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The limit is 15 s of wall time; each round advances the looper by 100 ms, checks, then
        // sleeps 50 ms, and an AssertionError ends the wait when time runs out.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The condition is only tested after an idle, so even one that already holds lets the
            // looper run once.
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out waiting");
    }

    /** Opens the screen that the activity started last, as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T openStarted(Activity from, Class<T> type) {
        Intent started = shadowOf(from).getNextStartedActivity();
        // screens opened on the way (the timeline's first-run guide) are passed over
        while (started != null && !type.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(from).getNextStartedActivity();
        }
        if (started == null) {
            throw new AssertionError("expected " + type.getName() + " to be started");
        }
        // setup() takes the activity through create, start and resume until it is visible.
        return Robolectric.buildActivity(type, started).setup().get();
    }

    /** The texts a view shows, its children's too. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<String>();
        collect(view, out);
        return out;
    }

    /** The texts of every row of a list. */
    public static List<String> rowTexts(AdapterView<?> list) {
        List<String> out = new ArrayList<String>();
        Adapter adapter = list.getAdapter();
        // A list with no adapter gives an empty list; each row is built with a null convertView,
        // so every row is a fresh view.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            collect(adapter.getView(i, null, list), out);
        }
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A view that is not VISIBLE is skipped together with all its children, so texts hidden by
        // the screen never show up.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only non-empty texts are added; a ViewGroup that is also a TextView is still searched
        // for children.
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
