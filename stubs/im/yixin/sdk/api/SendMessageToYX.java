// Stand-in for the Yixin share SDK's send-message request holder.
package im.yixin.sdk.api;

public class SendMessageToYX {

    public static class Req {
        public String transaction;
        public YXMessage message;
        public int scene;
    }
}
