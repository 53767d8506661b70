// A stand-in for the Baidu location SDK's client (the SDK and its device positioning are not
// served by any registry). It reports the location that the settings below give.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Reports one fix per requestLocation() to the registered listeners, on the main thread. The fix
 * comes from the system properties location.latitude, location.longitude, location.city,
 * location.cityCode, location.address and location.type (default: a network fix, type 161, in
 * Nanjing).
 */
public class LocationClient {

    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option;
    private boolean started;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    /**
     * Starting only sets a flag, unlike the SDK, whose start begins positioning. Here a fix
     * arrives only after requestLocation.
     */
    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public synchronized void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    /**
     * 0 when the fix will be reported, 1 when the client has not been started, 2 when no listener
     * is registered.
     */
    public synchronized int requestLocation() {
        if (!started) {
            return 1;
        }
        if (listeners.isEmpty()) {
            return 2;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                report(readLocation());
            }
        });
        return 0;
    }

    private void report(BDLocation location) {
        List<BDLocationListener> targets;
        synchronized (this) {
            if (!started) {
                return;
            }
            targets = new ArrayList<BDLocationListener>(listeners);
        }
        for (BDLocationListener listener : targets) {
            listener.onReceiveLocation(location);
        }
    }

    private static BDLocation readLocation() {
        BDLocation location = new BDLocation();
        location.setLocType(Integer.parseInt(System.getProperty("location.type", "161")));
        location.setLatitude(Double.parseDouble(System.getProperty("location.latitude", "32.0603")));
        location.setLongitude(Double.parseDouble(System.getProperty("location.longitude", "118.7969")));
        location.setCity(System.getProperty("location.city", "南京市"));
        location.setCityCode(System.getProperty("location.cityCode", "315"));
        location.setAddrStr(System.getProperty("location.address", "江苏省南京市"));
        return location;
    }
}
