// A stand-in for the WeChat share SDK (not served by any registry). No WeChat app is reachable
// from here: the app counts as installed only when the device has its package, and requests are
// handed to it by an ACTION_SEND intent.
package com.tencent.mm.sdk.openapi;

/** errCode: 0 sent, -2 cancelled by the user, -4 refused. */
public class BaseResp {
    public int errCode;
}
