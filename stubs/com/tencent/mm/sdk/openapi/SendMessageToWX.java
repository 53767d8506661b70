// A stand-in for the WeChat share SDK (not served by any registry). No WeChat app is reachable
// from here: the app counts as installed only when the device has its package, and requests are
// handed to it by an ACTION_SEND intent.
package com.tencent.mm.sdk.openapi;

public class SendMessageToWX {

    public static class Req extends BaseReq {
        public WXMediaMessage message;
        /** 0 or 1, the conversation or the timeline, as the caller decides. */
        public int scene;
    }
}
