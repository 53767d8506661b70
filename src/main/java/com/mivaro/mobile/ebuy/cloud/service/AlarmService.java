/*
 * Keeps one volatile flag, so a value written on one thread is seen by later reads on any other.
 */
package com.mivaro.mobile.ebuy.cloud.service;

/**
 * Holds whether the app's timed background checks may run; switched on once the server's switch
 * list has loaded.
 */
public class AlarmService {

    private static volatile boolean alarmEnabled;

    public static void setAlarmEnabled(boolean enabled) {
        alarmEnabled = enabled;
    }
}
