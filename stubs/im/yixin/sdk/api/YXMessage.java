// Stand-in for the Yixin share SDK's message: title, description, thumbnail and the shared page.
package im.yixin.sdk.api;

public class YXMessage {
    public YXWebPageMessageData messageData;
    public String title;
    public String description;
    public byte[] thumbData;
}
