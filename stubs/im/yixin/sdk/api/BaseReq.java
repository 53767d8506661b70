// Stand-in for the Yixin share SDK's request from the client.
package im.yixin.sdk.api;

public class BaseReq {
    public String transaction;
}
