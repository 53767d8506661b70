// A stand-in for the Baidu location SDK's request options (the SDK is not served by any registry).
package com.baidu.location;

/**
 * What a LocationClient is asked for. The stand-in client keeps the options but its fix comes
 * from settings, so they do not change the result.
 */
public class LocationClientOption {

    private int timeOut;
    private int priority;
    private boolean openGps;
    private String addrType;
    private boolean cacheDisabled;

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setAddrType(String addrType) {
        this.addrType = addrType;
    }

    public void disableCache(boolean disabled) {
        this.cacheDisabled = disabled;
    }
}
