// A stand-in for the WeChat share SDK (not served by any registry). No WeChat app is reachable
// from here: the app counts as installed only when the device has its package, and requests are
// handed to it by an ACTION_SEND intent.
package com.tencent.mm.sdk.openapi;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class WXAPIFactory {

    static final String CLIENT_PACKAGE = "com.tencent.mm";

    /**
     * appId and checkSignature go unused in this stub, unlike the SDK, where checkSignature makes
     * it verify the client's signature; only the id given to registerApp counts here.
     */
    public static IWXAPI createWXAPI(final Context context, final String appId, boolean checkSignature) {
        return new IWXAPI() {
            private String registeredId;

            @Override
            public boolean registerApp(String id) {
                registeredId = id;
                return isAppInstalled();
            }

            @Override
            public boolean isAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo(CLIENT_PACKAGE, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean isTimelineSupported() {
                // This stub only checks that the client is installed, unlike the SDK, which also
                // checks whether the installed client's version supports the timeline.
                return isAppInstalled();
            }

            /** Sends the message's title, description and link as text to the client. */
            @Override
            public boolean sendReq(BaseReq req) {
                // thumbData and scene are dropped, so conversation and timeline shares reach the
                // client as the same plain text, unlike the SDK, which passes the whole message to
                // the client's share screen for that scene.
                if (registeredId == null || !(req instanceof SendMessageToWX.Req) || !isAppInstalled()) {
                    return false;
                }
                WXMediaMessage message = ((SendMessageToWX.Req) req).message;
                StringBuilder text = new StringBuilder();
                if (message.title != null) text.append(message.title).append('\n');
                if (message.description != null) text.append(message.description).append('\n');
                if (message.mediaObject != null && message.mediaObject.webpageUrl != null) {
                    text.append(message.mediaObject.webpageUrl);
                }
                Intent intent = new Intent(Intent.ACTION_SEND).setPackage(CLIENT_PACKAGE)
                        .setType("text/plain").putExtra(Intent.EXTRA_TEXT, text.toString())
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(intent);
                    return true;
                } catch (ActivityNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra("errCode")) {
                    return false;
                }
                BaseResp resp = new BaseResp();
                resp.errCode = intent.getIntExtra("errCode", 0);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
