// Stand-in for the Yixin share SDK's callback interface: the client's answers reach the app's
// entry activity, which hands them here through IYXAPI.handleIntent.
package im.yixin.sdk.api;

public interface IYXAPIEventHandler {

    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
