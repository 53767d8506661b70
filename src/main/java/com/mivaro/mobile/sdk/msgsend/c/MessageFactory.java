/*
 * Builds outgoing Messages objects and their wire bodies. fromFriend makes a contact card message
 * of content type 17. fromProduct and fromProductBean (type 5) and fromBlogActivity (type 6) write
 * their fields as a JSON string and Base64-encode it into the id attribute of an <item> element.
 * They then append a sender field whose value comes from ChatUtils.resolveSessionName.
 * buildVCardExtension turns a contact card into XML fields, and wrapMsgBody gives any existing
 * body the same <item> wrapping.
 */
package com.mivaro.mobile.sdk.msgsend.c;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.cloud.StorePlusApplication;
import com.mivaro.mobile.ebuy.cloud.im.model.Messages;
import com.mivaro.mobile.ebuy.cloud.model.Friends;
import com.mivaro.mobile.ebuy.cloud.model.Product;
import com.mivaro.mobile.ebuy.cloud.model.ProductBean;
import com.mivaro.mobile.ebuy.cloud.utils.Base64Encoder;
import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogActivityBean;

public class MessageFactory {
   /**
    * Copies the friend's profile into a MessageExtension and leaves the body unset;
    * buildVCardExtension sets the body.
    */
   public static Messages fromFriend(Friends friend){
       Messages message = new Messages();
       message.setContentType(17);
       Messages.MessageExtension ext = new Messages.MessageExtension();
       ext.setUserId(friend.getFriendId());
       ext.setUserAuth(String.valueOf(friend.getFriendType()));
       ext.setUserImage(friend.getFriendImagePath());
       ext.setUserName(friend.getFriendName());
       ext.setUserSex(String.valueOf(friend.getFriendSex()));
       // A null or empty note becomes "", so getUserSign().getBytes() in buildVCardExtension has a
       // string to encode.
       if (TextUtils.isEmpty(friend.getFriendNote())) {
           ext.setUserSign("");
       } else {
           ext.setUserSign(friend.getFriendNote());
       }
       ext.setUserSource(String.valueOf(friend.getFriendFrom()));
       message.setMessageExtension(ext);
       return message;
   }

    public static Messages fromProduct(Product product, String sessionId) {
        // Resolved first: the Base64 group name for a conference session, else the user's
        // nickname.
        String resource = ChatUtils.resolveSessionName(sessionId);
        StringBuilder sb = new StringBuilder();
        sb.append("<item id=\"");

        StringBuilder content = new StringBuilder();
        // Values are concatenated as strings, so a null getter result appends the text null; the
        // result looks like {"pid":"…", "pname":"…", "pic":"…", "hot":"…", "price":"…"}.
        content.append("{\"pid\":\"").append(product.getProductId())
                .append("\", \"pname\":\"").append(product.getProductName())
                .append("\", \"pic\":\"").append(product.getGoodsPictureUrl())
                .append("\", \"hot\":\"").append(product.getProductFeature())
                .append("\", \"price\":\"").append(product.getPriceImageUrl())
                .append("\"}");
        String params = content.toString();
        // The encoded JSON becomes the id attribute; name, price and hot are written empty.
        sb.append(new String(Base64Encoder.encode(params.getBytes())))
                .append("\"");
        // Final body: <item id="Base64 JSON" name="" price="" hot="" /> followed by <field
        // var="sender" type="text-single"><value>sender</value></field>.
        sb.append(" name=\"\" price=\"\" hot=\"\" />").append("<field var=\"sender\" type=\"text-single\">").append("<value>").append(resource).append("</value>").append("</field>");
        Messages msg = new Messages();
        msg.setContentType(5);
        msg.setMsgBody(sb.toString());
        return msg;
    }

    /**
     * Same layout as fromProduct, with the image, hot and price values taken from the ProductBean
     * getters.
     */
    public static Messages fromProductBean(ProductBean productBean, String sessionId) {
        String resource = ChatUtils.resolveSessionName(sessionId);
        StringBuilder sb = new StringBuilder();
        sb.append("<item id=\"");

        StringBuilder content = new StringBuilder();
        content.append("{\"pid\":\"").append(productBean.getProductId())
                .append("\", \"pname\":\"").append(productBean.getProductName())
                .append("\", \"pic\":\"").append(productBean.getProductImgUrl())
                .append("\", \"hot\":\"").append(productBean.getProductHot())
                .append("\", \"price\":\"").append(productBean.getProductPriceUrl())
                .append("\"}");
        String params = content.toString();
        sb.append(new String(Base64Encoder.encode(params.getBytes())))
                .append("\"");
        sb.append(" name=\"\" price=\"\" hot=\"\" />").append("<field var=\"sender\" type=\"text-single\">").append("<value>").append(resource).append("</value>").append("</field>");
        Messages msg = new Messages();
        msg.setContentType(5);
        msg.setMsgBody(sb.toString());
        return msg;
    }

    /**
     * Same item layout, filled with activity fields and given content type 6.
     */
    public static Messages fromBlogActivity(BlogActivityBean blogActivityBean, String sessionId) {
        String resource = ChatUtils.resolveSessionName(sessionId);
        StringBuilder sb = new StringBuilder();
        sb.append("<item id=\"");

        StringBuilder content = new StringBuilder();
        content.append("{\"activityType\":\"").append(blogActivityBean.getActivityType())
                .append("\", \"activityUrl\":\"").append(blogActivityBean.getActivityUrl())
                .append("\", \"activityImgUrl\":\"").append(blogActivityBean.getActivityImgUrl())
                .append("\", \"activityTitle\":\"").append(blogActivityBean.getActivityTitle().replace("\"", "\\\""))
                .append("\", \"expand1\":\"").append(blogActivityBean.getExpand1())
                .append("\", \"expand2\":\"").append(blogActivityBean.getExpand2())
                .append("\", \"expand3\":\"").append(blogActivityBean.getExpand3())
                .append("\", \"shareType\":\"").append(blogActivityBean.getShareType())
                .append("\"}");
        String params = content.toString();
        sb.append(new String(Base64Encoder.encode(params.getBytes())))
                .append("\"");
        sb.append(" name=\"\" price=\"\" hot=\"\" />").append("<field var=\"sender\" type=\"text-single\">").append("<value>").append(resource).append("</value>").append("</field>");
        Messages msg = new Messages();
        msg.setContentType(6);
        msg.setMsgBody(sb.toString());
        return msg;
    }

    /**
     * Sets the body to a fixed string resource, then produces contact-card XML from the message's
     * extension. With a stored extension string, it parses that string and returns <field
     * var=…><value>…</value></field> elements for userId, userName, userSign, userImage, userSex,
     * userSource and userAuth. Without one, it returns getMsgExtensionForVCard() and builds
     * element-style XML such as <userId>…</userId> from getMessageExtension(). That XML is stored
     * as the message's extension.
     */
    public static String buildVCardExtension(Messages message) {
        message.setMsgBody(StorePlusApplication.getInstance().getApplicationContext().getResources().getString(2131363175));
        String vcardMessage = new String();
        StringBuilder buf = new StringBuilder();
        if(message.getExtension() != null && !TextUtils.isEmpty(message.getExtension())) {
            Messages.MessageExtension msg = Messages.toMessageExtension(message.getExtension());
            buf.append("<field var=\"userId\" type=\"text-single\">");
            buf.append("<value>");
            buf.append(msg.getUserId());
            buf.append("</value>");
            buf.append("</field>");
            buf.append("<field var=\"userName\" type=\"text-single\">");
            buf.append("<value>");
            // Name and sign are Base64-encoded from default-charset bytes, so both must be
            // non-null; the other fields go in as they are.
            buf.append(Base64Encoder.encode(msg.getUserName().getBytes())).append("</value>");
            buf.append("</field>");
            buf.append("<field var=\"userSign\" type=\"text-single\">");
            buf.append("<value>");
            buf.append(Base64Encoder.encode(msg.getUserSign().getBytes())).append("</value>");
            buf.append("</field>");
            buf.append("<field var=\"userImage\" type=\"text-single\">");
            buf.append("<value>");
            buf.append(msg.getUserImage()).append("</value>");
            buf.append("</field>");
            buf.append("<field var=\"userSex\" type=\"text-single\">");
            buf.append("<value>");
            buf.append(msg.getUserSex()).append("</value>");
            buf.append("</field>");
            buf.append("<field var=\"userSource\" type=\"text-single\">");
            buf.append("<value>");
            buf.append(msg.getUserSource()).append("</value>");
            buf.append("</field>");
            buf.append("<field var=\"userAuth\" type=\"text-single\">");
            buf.append("<value>");
            buf.append(msg.getUserAuth()).append("</value>");
            buf.append("</field>");
            vcardMessage = buf.toString();
        } else {
            // Read before setExtension below; the XML built in this branch is stored on the
            // message, not returned.
            vcardMessage = message.getMsgExtensionForVCard();
            StringBuffer vcard = new StringBuffer();
            vcard.append("<userId>");
            // Requires getMessageExtension() to be set, as fromFriend does.
            vcard.append(message.getMessageExtension().getUserId());
            vcard.append("</userId>");
            vcard.append("<userName>");
            vcard.append(Base64Encoder.encode(message.getMessageExtension().getUserName().getBytes())).append("</userName>");
            vcard.append("<userSign>");
            vcard.append(Base64Encoder.encode(message.getMessageExtension().getUserSign().getBytes())).append("</userSign>");
            vcard.append("<userImage>").append(message.getMessageExtension().getUserImage())
                    .append("</userImage>");
            vcard.append("<userSex>").append(message.getMessageExtension().getUserSex())
                    .append("</userSex>");
            vcard.append("<userSource>").append(message.getMessageExtension().getUserSource())
                    .append("</userSource>");
            vcard.append("<userAuth>").append(message.getMessageExtension().getUserAuth())
                    .append("</userAuth>");
            message.setExtension(vcard.toString());
        }
        return vcardMessage.toString();
    }

    /**
     * 发送消息的时候处理消息Body
     */
    public static void wrapMsgBody(Messages message, String sessionId) {
        String resource = ChatUtils.resolveSessionName(sessionId);
        StringBuilder sb = new StringBuilder();
        sb.append("<item id=\"");
        sb.append(new String(Base64Encoder.encode(message.getMsgBody().toString().getBytes()))).append("\"");
        sb.append(" name=\"\" price=\"\" hot=\"\" />").append("<field var=\"sender\" type=\"text-single\">").append("<value>").append(resource).append("</value>").append("</field>");
        message.setMsgBody(sb.toString());
    }

    /**
     * Performs exactly the same steps as wrapMsgBody.
     */
    public static void wrapMsgBodyCopy(Messages message, String sessionId) {
        String resource = ChatUtils.resolveSessionName(sessionId);
        StringBuilder sb = new StringBuilder();
        sb.append("<item id=\"");
        sb.append(new String(Base64Encoder.encode(message.getMsgBody().toString().getBytes()))).append("\"");
        sb.append(" name=\"\" price=\"\" hot=\"\" />").append("<field var=\"sender\" type=\"text-single\">").append("<value>").append(resource).append("</value>").append("</field>");
        message.setMsgBody(sb.toString());
    }
}
