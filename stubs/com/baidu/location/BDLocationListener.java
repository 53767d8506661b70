// A stand-in for the Baidu location SDK's listener interface (the SDK is not served by any registry).
package com.baidu.location;

/**
 * Receives the fixes a LocationClient reports.
 */
public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);

    void onReceivePoi(BDLocation location);
}
