/*
 * Checks the stores' city list, opened with a current city in its extras: a touch on the letter
 * strip shows that letter in an overlay, scrolls the list so the letter's first city is on top,
 * and the overlay hides again after a delay.
 */
package com.mivaro.mobile.ebuy.cloud.ui.store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.mivaro.mobile.ebuy.cloud.MiscLaunch;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.model.group.CityModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.io.PrintStream;
import java.time.Duration;

/** The stores' city list as the stores screen opens it: touching a letter brings its first city to the top. */
@RunWith(RobolectricTestRunner.class)
public class CityListTest {

    @Test
    public void touchingALetterShowsItAndScrollsToItsFirstCity() throws Exception {
        // Launches the app first with its printed output discarded, because the city list activity
        // is built directly rather than started from the app.
        MiscLaunch.launch(new PrintStream(OutputStream.nullOutputStream()));
        CityModel current = new CityModel();
        current.setCityId("315");
        current.setCityName("南京");
        Bundle bundle = new Bundle();
        bundle.putParcelable("model", current);
        Intent intent = new Intent().putExtras(bundle).putExtra("enterPage", true);
        CityListActivity cities = Robolectric.buildActivity(CityListActivity.class, intent).setup().get();
        ListView list = (ListView) cities.findViewById(R.id.cities_lv);
        View letters = cities.findViewById(R.id.city_letter);

        // Taking the strip as 26 equal bands, 13.5/26 of its height is the middle of the band at
        // index 13, the fourteenth letter; with a height of 520 px that is y = 270.
        float y = letters.getHeight() * 13.5f / 26; // "N"
        long now = SystemClock.uptimeMillis();
        letters.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, y, 0));
        // Runs the main-looper work that is due within 100 ms, which is short enough that the
        // overlay's delayed hide has not run yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("N", cities.letterOverlay.getText().toString());
        assertEquals(View.VISIBLE, cities.letterOverlay.getVisibility());
        CityModel top = (CityModel) list.getItemAtPosition(list.getFirstVisiblePosition());
        assertEquals("南京", top.getCityName());

        // After 1.6 s in all, the delayed hide has run, so the overlay has gone from VISIBLE to
        // GONE.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(View.GONE, cities.letterOverlay.getVisibility());
    }
}
