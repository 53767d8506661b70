/*
 * Vibrates the device for the given number of milliseconds through the system Vibrator service.
 */
package com.mivaro.mobile.ebuy.cloud.common.log;

import android.content.Context;
import android.os.Vibrator;

public class VibrateUtil {

    public static void vibrate(Context context, long miliSeconds) {
        Vibrator vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vib.vibrate(miliSeconds);
    }
}
