// Stand-in for the Yixin share SDK's web page data: the link a share points to.
package im.yixin.sdk.api;

public class YXWebPageMessageData {
    public String webPageUrl;

    public YXWebPageMessageData(String webPageUrl) {
        this.webPageUrl = webPageUrl;
    }
}
