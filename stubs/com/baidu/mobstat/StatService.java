// A stand-in for the Baidu mobile statistics SDK (not served by any registry): page and event
// statistics are not sent anywhere, so each call does nothing.
package com.baidu.mobstat;

import android.content.Context;

public class StatService {

    /**
     * Empty in this stub, so nothing is recorded, unlike the statistics SDK, which records the
     * page visit.
     */
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onEventEnd(Context context, String eventId, String label) {
    }
}
