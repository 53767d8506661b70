// Stand-in for the Yixin share SDK's API handle (host share service), written from the app's
// callers: it reports whether the Yixin client is installed and accepts share requests.
package im.yixin.sdk.api;

public interface IYXAPI {

    boolean registerApp();

    boolean isAppInstalled();

    boolean sendRequest(SendMessageToYX.Req req);

    /**
     * Hands the client's answer that started the entry activity to the handler: an intent with an
     * int extra "errCode" is a response; one without is not the client's and is ignored.
     */
    boolean handleIntent(android.content.Intent intent, IYXAPIEventHandler handler);
}
