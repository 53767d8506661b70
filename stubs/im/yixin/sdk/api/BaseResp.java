// Stand-in for the Yixin share SDK's answer from the client. errCode: 0 sent, -2 cancelled by the
// user, -4 refused.
package im.yixin.sdk.api;

public class BaseResp {
    public int errCode;
}
