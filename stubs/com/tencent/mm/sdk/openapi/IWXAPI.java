// A stand-in for the WeChat share SDK (not served by any registry). No WeChat app is reachable
// from here: the app counts as installed only when the device has its package, and requests are
// handed to it by an ACTION_SEND intent.
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {

    boolean registerApp(String appId);

    boolean isAppInstalled();

    boolean isTimelineSupported();

    boolean sendReq(BaseReq req);

    /**
     * Hands the client's answer that started the entry activity to the handler: an intent with an
     * int extra "errCode" is a response; one without is not the client's and is ignored.
     */
    boolean handleIntent(android.content.Intent intent, IWXAPIEventHandler handler);
}
