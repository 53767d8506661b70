// A stand-in for the Yixin share SDK (not served by any registry), written from the app's callers:
// the client counts as installed only when the device has its package, and requests are handed to
// it by an ACTION_SEND intent.
package im.yixin.sdk.api;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class YXAPIFactory {

    static final String CLIENT_PACKAGE = "im.yixin";

    public static IYXAPI createYXAPI(final Context context, final String appId) {
        return new IYXAPI() {
            private boolean registered;

            @Override
            public boolean registerApp() {
                // This stub only checks for a non-null appId, unlike the SDK, which registers the
                // app with the client.
                registered = appId != null;
                return registered;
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

            /** Sends the message's title, description and link as text to the client. */
            @Override
            public boolean sendRequest(SendMessageToYX.Req req) {
                // thumbData and scene are dropped, so every share reaches the client as the same
                // plain text, unlike the SDK, which hands the full message to the client for that
                // scene.
                if (!registered || req == null || req.message == null || !isAppInstalled()) {
                    return false;
                }
                YXMessage message = req.message;
                StringBuilder text = new StringBuilder();
                if (message.title != null) text.append(message.title).append('\n');
                if (message.description != null) text.append(message.description).append('\n');
                if (message.messageData != null && message.messageData.webPageUrl != null) {
                    text.append(message.messageData.webPageUrl);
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
            public boolean handleIntent(Intent intent, IYXAPIEventHandler handler) {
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
