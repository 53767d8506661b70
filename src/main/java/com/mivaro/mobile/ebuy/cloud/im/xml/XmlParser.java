/*
 * Turns XML strings from the chat server into model objects, and turns plain text into
 * SpannableStringBuilder or Editable content whose emoji and bracketed emoticon tokens are drawn
 * as ImageSpan pictures. The message, send-result and group-member parsers share one pull parser
 * held by the singleton and lock on it, since each call resets its input; the other parsers create
 * their own parser per call. The span builders read lookup tables that loadEmojiMap,
 * loadDouyaEmoticons and loadEmojiStrings fill from asset XML files, so those loaders must run
 * first. Until they do, lookups miss and text passes through unchanged.
 */
package com.mivaro.mobile.ebuy.cloud.im.xml;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Base64;
import android.util.Log;
import android.util.Xml;

import com.mivaro.mobile.ebuy.cloud.StorePlusApplication;
import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.common.log.ImageUtil;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.im.chat.FriendManager;
import com.mivaro.mobile.ebuy.cloud.im.chat.MessageSender;
import com.mivaro.mobile.ebuy.cloud.im.config.IMConstants;
import com.mivaro.mobile.ebuy.cloud.im.model.GroupChatMembers;
import com.mivaro.mobile.ebuy.cloud.im.model.GroupNickNameInfo;
import com.mivaro.mobile.ebuy.cloud.im.model.GroupNickObject;
import com.mivaro.mobile.ebuy.cloud.im.model.IQWeiboBean;
import com.mivaro.mobile.ebuy.cloud.im.model.Messages;
import com.mivaro.mobile.ebuy.cloud.im.model.SaveLoaclRooms;
import com.mivaro.mobile.ebuy.cloud.model.Friends;
import com.mivaro.mobile.ebuy.cloud.model.UserSettingGroupBean;
import com.mivaro.mobile.ebuy.cloud.utils.jid.FriendUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Singleton that owns the shared pull parser and the emoji and emoticon lookup tables; callers
 * obtain it only through getInstance because the constructor is private.
 */
public class XmlParser {

    /**
     * Created lazily by getInstance and kept for the life of the process, so the lookup tables
     * loaded once stay available to every caller.
     */
    private static XmlParser instance;
    /**
     * Side length in pixels of the square bounds given to large icons (24dp converted for the
     * device), computed once at class load from the application context; the application instance
     * must therefore exist before this class is first touched.
     */
    public static final int LARGE_ICON_SIZE =  ImageUtil.dpToPx(StorePlusApplication.getInstance().getApplicationContext(),24.0F);
    /**
     * Side length in pixels for small icons (20dp), used when a caller asks for the compact form
     * through the withDouya flag or buildSmallEmojiSpannable.
     */
    public static final int SMALL_ICON_SIZE =  ImageUtil.dpToPx(StorePlusApplication.getInstance().getApplicationContext(),20.0F);
    /**
     * Filled by loadEmojiMap: the text of each <key> element maps to the list of hex codes read
     * from the <e> elements under it, stored when the enclosing </dict> closes.
     */
    private HashMap<String, ArrayList<String>> emojiGroups;
    /**
     * Drawable resource id to emoticon token text, filled by loadDouyaEmoticons and read by
     * getEmoticonName; the reverse of emoticonIdMap.
     */
    private HashMap<Integer,String> emoticonNameMap = new HashMap<Integer, String>();
    /**
     * Emoticon token text, such as a bracketed "[/smile]" form, to drawable resource id;
     * applyEmoticonSpans and insertEmoticon look tokens up here.
     */
    private HashMap<String,Integer> emoticonIdMap = new HashMap<String, Integer>();
    /**
     * Key is a list of one or two code points, value is the hex code exactly as written in
     * emoji.xml; for example "1f600" is stored under the key [128512]. The value is used both to
     * build the drawable name "ums_" + code and to regenerate the text through hexToUnicode.
     */
    private HashMap<List<Integer>,String > emojiCodeMap = new HashMap<List<Integer>, String>();
    /**根据表情的码点，获取表情的文本
     *用于输出
     */
    private HashMap<List<Integer>,String > emojiStringMap = new HashMap<List<Integer>, String>();
    /**
     * Shared by parseMessage, parseSendResult and parseGroupMembers, which synchronize on it; if
     * the factory failed in the constructor it stays null and those synchronized blocks throw
     * NullPointerException.
     */
    private XmlPullParser parser = null;
    private MessageSender connection;

    /**
     * Synchronized so two threads racing on the first call still create a single instance and load
     * a single set of tables.
     */
    public static synchronized XmlParser getInstance() {
        if (null == instance) {
            instance = new XmlParser();
        }
        return instance;
    }

    /**
     * Reads jid and name from the current <item>, then moves ahead to its closing tag so the
     * caller continues after the element. Parse errors are printed and end the loop, as does
     * the end of the document.
     */
    private SaveLoaclRooms.Item parseItem(XmlPullParser parser) {
        // The attributes are read first because once next() runs, the parser no longer sits on the
        // item start tag.
        SaveLoaclRooms.Item item = new SaveLoaclRooms.Item(parser.getAttributeValue("",
                "jid"), parser.getAttributeValue("", "name"));
        boolean done = false;
        // Skips everything nested in the item so the caller's loop resumes after it; a parse error
        // ends the loop and still returns the item built from the attributes.
        while (!done) {
            int eventType;
            try {
                eventType = parser.next();

                if ((eventType == XmlPullParser.END_TAG && parser.getName().equals("item"))
                        || eventType == XmlPullParser.END_DOCUMENT) {
                    done = true;
                }
            } catch (XmlPullParserException e) {
                e.printStackTrace();
                done = true;
            } catch (IOException e) {
                e.printStackTrace();
                done = true;
            }
        }
        return item;
    }
    /**
     * Binds the MessageSender singleton and creates the shared parser; on factory failure the
     * error is logged and parser stays null.
     */
    private XmlParser() {
        setConnection(MessageSender.getInstance());
        emojiGroups = new HashMap<String, ArrayList<String>>();
        if (parser == null) {
            try {
                parser = XmlPullParserFactory.newInstance().newPullParser();
            } catch (XmlPullParserException e) {
                LogUtil.logError("XmlParser", " Exception : " + e);
            }
        }
    }

    /**
     * Replaces the first "#q^…#q$" span, markers included, with replaceStr; for example "a#q^42#q$
     * b" with "Tom" gives "aTom b". Both markers must be present with "#q^" first, otherwise the
     * -1 indexes make substring throw StringIndexOutOfBoundsException.
     */
    private String replacePlaceholder(String bodyString, String replaceStr) {
        int start = bodyString.indexOf("#q^");
        int end = bodyString.indexOf("#q$");
        bodyString = new StringBuilder(bodyString.substring(0, start)).append(replaceStr)
                .toString()
                + bodyString.substring(end + "#q$".length());
        return bodyString;
    }

    /**
     * Inserts the emoji text at pos, then looks for a drawable named "ums_" + code (for code
     * "1f600", "ums_1f600"). Only when that resource exists is an ImageSpan of large size laid
     * over exactly the inserted chars; otherwise the plain characters stay visible.
     */
    public static void insertLargeEmoticon(SpannableStringBuilder sb,int pos,String unicode,String code,Context context) {
        sb.insert(pos, unicode);
        Resources res = context.getResources();
        int id = res.getIdentifier("ums_" + code, "drawable", context.getPackageName());
        if(id!=0){
            Drawable d = res.getDrawable(id);
            d.setBounds(0, 0, LARGE_ICON_SIZE, LARGE_ICON_SIZE);
            sb.setSpan(new ImageSpan(d), pos,pos+unicode.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * 对 内容中的豆芽表情 实现图片替换
     * @param sb
     * @param value 内容
     * @param context
     * @param withDouya 为true时使用小尺寸图标
     * @param matcher 提取出入的模式
     */
    private void applyEmoticonSpans(SpannableStringBuilder sb, String value,Context context,boolean withDouya,Matcher matcher){
        // The start and end indexes come from matching against value but are applied to sb, so the
        // spans land on the right chars only when sb has the same char layout as value.
        Resources res = context.getResources();
        int drawableRes;
        int start;
        int end;
        HashMap<String, Integer> idMap = emoticonIdMap;
        // The caller already ran find() once to test for a match; without reset the loop would
        // begin after that first token and leave it unreplaced.
        matcher.reset();
        while (matcher.find()) {
            start = matcher.start();
            end = matcher.end();
            String key = value.substring(start, end);
            // Tokens missing from the map, including every token when loadDouyaEmoticons has not
            // run, stay as plain text.
            Integer rId = idMap.get(key);
            if (rId != null) {
                Drawable d = res.getDrawable(rId);
                // withDouya selects the small size so emoticons match the small emoji from
                // buildSmallEmojiSpannable; otherwise the large size is used.
                if(withDouya){
                    d.setBounds(0, 0, SMALL_ICON_SIZE, SMALL_ICON_SIZE);
                }else{
                    d.setBounds(0, 0, LARGE_ICON_SIZE, LARGE_ICON_SIZE);
                }
                sb.setSpan(new ImageSpan(d), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }
    /**
     * Same as insertLargeEmoticon but with SMALL_ICON_SIZE bounds; buildSmallEmojiSpannable calls
     * it for every emoji it finds.
     */
    public static void insertSmallEmoticon(SpannableStringBuilder sb,int pos,String unicode,String code,Context context) {
        sb.insert(pos, unicode);
        Resources res = context.getResources();
        int id = res.getIdentifier("ums_" + code, "drawable", context.getPackageName());
        if(id!=0){
            Drawable d = res.getDrawable(id);
            d.setBounds(0, 0, SMALL_ICON_SIZE, SMALL_ICON_SIZE);
            sb.setSpan(new ImageSpan(d), pos,pos+unicode.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
    /**将表情的十六进制码点转换成unicode utf16编码
     *
     * 编码规则如下：
     * （1）如果码点 C 大于 65535 (0xFFFF),则使用代理对表示：
     *      符号的 C -  65536 的二进制表示 (使用20bit来表示)，
     *      将高10bit (高代理项) 编码在0xD800之上，
     *      将低10bit (低代理项) 编码在0xDC00之上，所以占用2个char
     * （2）其他码点，直接转换为16进制的unicode码
     * 长度不少于6的编码按"_"分隔为两个码点依次转换
     * @param hexcode
     * @return
     */
    public static String hexToUnicode(String hexcode){
        char[] emojiChars ;
        // A code of six or more characters is taken as two hex code points joined by "_", e.g.
        // "0023_20e3" gives the chars U+0023 and U+20E3. Such a code without "_" makes strs[1]
        // throw ArrayIndexOutOfBoundsException, and non-hex digits throw NumberFormatException.
        if(hexcode.length()>=6){
            String[] strs = hexcode.split("_");
            // Character.toChars yields two chars (a surrogate pair) for a code point above 0xFFFF
            // and one char otherwise, so the result holds two to four chars.
            char[] chars1 = Character.toChars(Integer.parseInt(strs[0],16));
            char[] chars2 = Character.toChars(Integer.parseInt(strs[1],16));
            emojiChars = new char[chars1.length + chars2.length];
            // Concatenates chars1 and then chars2 into emojiChars, so the first code point comes
            // first.
            for(int i=0;i<chars1.length;i++){
                emojiChars[i] = chars1[i];
            }
            for(int i=chars1.length;i<emojiChars.length;i++){
                emojiChars[i] = chars2[i-chars1.length];
            }
        }else{
            // A short code such as "1f600" is one code point; 0x1F600 is above 0xFFFF, so the
            // returned string is a two-char surrogate pair.
            emojiChars = Character.toChars(Integer.parseInt(hexcode,16));
        }
        return new String(emojiChars);
    }
    /** 将字符串转化为码点
     *
     * @param str
     * @return
     */
    private int[] toCodePoints(String str){
        char[] chars = str.toCharArray();
        // The array is sized in code points, not chars, so a surrogate pair takes one slot; "a"
        // followed by U+1F600 is three chars but two code points.
        int [] codePoints = new int[Character.codePointCount(chars,0,chars.length)];
        int j=0;
        for(int i=0;i<chars.length;){
            codePoints[j] = Character.codePointAt(chars,i);
            // Moving by charCount (2 for a supplementary code point, 1 otherwise) makes i always
            // land on the start of the next code point, never inside a pair.
            i+= Character.charCount(codePoints[j]);
            j++;
        }
        return codePoints;
    }
    /**
     * Returns the text between the first "#q^" and the first "#q$", e.g. "x#q^42#q$y" gives "42";
     * it has the same marker preconditions as replacePlaceholder.
     */
    private String extractPlaceholderId(String bodyString) {
        int start = bodyString.indexOf("#q^");
        int end = bodyString.indexOf("#q$");
        return bodyString.substring(start + "#q^".length(), end);
    }

    /**
     * Rebuilds value code point by code point into a new builder, turning each emoji known to
     * emojiCodeMap into large-icon text and copying other code points unchanged. Null or empty
     * input gives an empty builder, never null.
     */
    public SpannableStringBuilder buildLargeEmojiSpannable(String value,Context context){
        SpannableStringBuilder sb = new SpannableStringBuilder();

        if(value==null || value.length()<=0){
            return sb;
        }
        int[] codes = toCodePoints(value);
        int pos = 0;
        for(int i=0;i<codes.length;i++){
            List<Integer> key  = new ArrayList<Integer>();
            //  2码点
            if(i+1<codes.length){
                key.add(codes[i]);
                key.add(codes[i+1]);
                if(emojiCodeMap.containsKey(key)){
                    //emoji表情 4个字节编码
                    String code = emojiCodeMap.get(key);
                    if(code!=null){
                        // The emitted chars are regenerated from the stored hex code rather than
                        // copied from value; pos then moves past what was actually inserted.
                        String unicode = XmlParser.hexToUnicode(code);
                        insertLargeEmoticon(sb,pos,unicode,code,context);
                        pos += unicode.length();
                    }
                    // Skips the second code point, which the pair match has already consumed.
                    i++;
                    continue;
                }
            }

            //  1码点
            key.clear();
            key.add(codes[i]);
            if(emojiCodeMap.containsKey(key)){
                String code = emojiCodeMap.get(key);
                if(code!=null){
                    String unicode = XmlParser.hexToUnicode(code);
                    insertLargeEmoticon(sb, pos, unicode, code, context);
                    // Here pos moves by the source code point's char count; it stays in step with
                    // the builder because a single code point and its regenerated text have the
                    // same length.
                    pos += Character.charCount(codes[i]);
                }
            }else{
                // Code points with no emoji entry are copied unchanged, so ordinary text and
                // unknown symbols survive.
                sb.append(new String(Character.toChars(codes[i])));
                pos += Character.charCount(codes[i]);
            }
        }
        return sb;
    }

    /**
     * Returns null, not an empty builder, for null or empty value. Otherwise it builds the emoji
     * spans in the chosen size and then overlays bracket emoticons found in the original value.
     */
    public SpannableStringBuilder buildEmojiSpannable(String value,Context context,boolean withDouya){
        SpannableStringBuilder sb = null;
        if(value!=null && value.length()>0){
            if(withDouya){
                sb = buildSmallEmojiSpannable(value, context);
            }else{
                sb = buildLargeEmojiSpannable(value, context);
            }
            //加载豆芽表情
            Matcher m = Pattern.compile("\\[/\\w{1,10} ??\\w{1,10}\\]").matcher(value);
            // find() serves only as a test here; applyEmoticonSpans resets the matcher before
            // collecting every match.
            if(m.find()){
                applyEmoticonSpans(sb, value,context,withDouya,m);
            }
        }
        return sb;
    }


    public Messages parseMessage(String subXml) {
        // Locked because setInput resets the shared parser; two threads parsing at once would
        // otherwise read each other's events.
        synchronized (parser) {
            int event;
            String name;
            // Starts empty. It may be set by a <session> element or derived from the message's
            // from attribute, and whichever comes later in the document wins.
            String session_id = "";
            // Collects the "<at>", "<userId>" and similar fragments and the raw articles and menu
            // text from field elements; its whole content is copied into the extension after each
            // named field.
            StringBuffer sb = new StringBuffer();
            Messages item = null;
            try {
                // 设置输入流编码(这里是xml中定义的utf-8编码)
                byte[] buf = subXml.getBytes("UTF-8");
                parser.setInput(new ByteArrayInputStream(buf), "utf-8");
                // 取得事件类型
                event = parser.getEventType();
                while (event != XmlPullParser.END_DOCUMENT) {
                    switch (event) {
                        case XmlPullParser.START_TAG:
                            name = parser.getName();
                            // Every other branch calls setters on item, so each handled tag must
                            // come after a <result> element; otherwise a NullPointerException
                            // escapes, since only XmlPullParserException and IOException are
                            // caught. The time set here is a fallback that the message element
                            // replaces.
                            if (name.equals("result")) {
                                item = new Messages();
                                item.setTime(IMConstants.getServerTimeMillis());
                            } else if (name.equals("offline")) {
                                String offline = parser.nextText();
                                // Only the exact text "true" marks the message offline; any other
                                // text, including "TRUE", clears the flag.
                                if("true".equals(offline)){
                                    item.setOffline(true);
                                }else{
                                    item.setOffline(false);
                                }
                            } else if (name.equals("status")) {
                                // The status text must be an integer; anything else throws
                                // NumberFormatException, which is not caught here.
                                item.setSendFlag(Integer.parseInt(parser.nextText()));
                            } else if (name.equals("session")) {
                                session_id = parser.nextText();
                            } else if (name.equals("x")) {
                                // The type attribute of <x> selects a numeric content type; an
                                // unknown or missing type leaves the content type as it was. A
                                // later field with var "filetype" can still override it.
                                String type = parser.getAttributeValue(null, "type");
                                if (null != type) {
                                    if (type.equals("image")) {
                                        item.setContentType(0);
                                    } else if (type.equals("video")) {
                                        item.setContentType(3);
                                    } else if (type.equals("emotion")) {
                                        item.setContentType(7);
                                    } else if (type.equals("product")) {
                                        item.setContentType(5);
                                    } else if (type.equals("emotionCloud")) {
                                        item.setContentType(8);
                                    }  else if (type.equals("publicaccount")) {
                                        item.setContentType(6);
                                    } else if (type.equals("event")) {
                                        item.setContentType(16);
                                    } else if (type.equals("snvcard")) {
                                        item.setContentType(17);
                                    } else if (type.equals("news")) {
                                        item.setContentType(18);
                                    } else if (type.equals("menu")) {
                                        item.setContentType(19);
                                    }

                                }
                            }else if (name.equals("item")) {
                                String pid = parser.getAttributeValue(null, "id");
                                // The Base64 id is decoded into the body only when an earlier <x>
                                // has already set content type 5 or 6 (product or publicaccount),
                                // so element order matters.
                                if (null != pid && (5 == item.getContentType()
                                        || 6 == item.getContentType())) {
                                    byte[] message=Base64.decode(pid, Base64.DEFAULT);
                                    // new String(bytes) uses the platform default charset, which
                                    // on Android is UTF-8.
                                    item.setMsgBody(new String(message));
                                }
                            } else if (name.equals("message")) {
                                String id = parser.getAttributeValue(null, "id");
                                String recipient = parser.getAttributeValue(null, "to");
                                String sender = parser.getAttributeValue(null, "from");
                                String type = parser.getAttributeValue(null, "type");
                                // A message with no type attribute is treated as type "publics",
                                // and its session is taken from the sender part before "@" like
                                // other non-group types.
                                if (type == null) {
                                    // Smack writes no type for a normal message: a public account's (publics)
                                    type = "publics";
                                }
                                // sendDate carries epoch milliseconds; when it is missing or
                                // unparsable, e.g. "abc", the server-adjusted clock is used
                                // instead.
                                String sendDate = parser.getAttributeValue(null, "sendDate");
                                long time;
                                if (sendDate != null) {
                                    try {
                                        time = Long.valueOf(sendDate);
                                    } catch (Exception e) {
                                        time = IMConstants.getServerTimeMillis();
                                    }
                                } else {
                                    time = IMConstants.getServerTimeMillis();
                                }
                                if (type.equals("groupchat")) {
                                    int slash = sender.indexOf("/");
                                    if (slash != -1) {
                                        session_id = sender.substring(0, slash);
                                    }
                                } else if (type.equals("headline")) {
                                    // Headlines get content type 0 and keep whatever session a
                                    // <session> element supplied; parseMessage later routes them
                                    // to placeholder replacement instead of Base64 decoding.
                                    item.setContentType(0);
                                } else {
                                    int at = sender.indexOf("@");
                                    if (at != -1) {
                                        session_id = sender.substring(0, at);
                                    }
                                }
                                item.setId(id);
                                item.setTo(recipient);
                                item.setFrom(sender);
                                item.setType(type);
                                // Any session that is not empty, including one read from a
                                // <session> element, is cut at its first "/", e.g. "g1@x/res"
                                // becomes "g1@x"; an empty session is stored as empty.
                                if ("".equals(session_id)) {
                                } else {
                                    if (session_id.indexOf("/") != -1) {
                                        session_id = session_id.substring(0, session_id.indexOf("/"));
                                    }
                                }
                                item.setSession_id(session_id);
                                // The sendDate time replaces the time set when <result> was seen.
                                item.setTime(time);
                            } else if (name.equals("field")) {
                                // Each known var first calls parser.next() to step from the field
                                // start tag onto its child element, then nextText reads that
                                // child's text. If whitespace sits between the two tags, next()
                                // lands on a TEXT event and nextText throws, which ends the whole
                                // parse in the catch below.
                                String attrib = parser.getAttributeValue(null, "var");
                                if (null != attrib) {
                                    if (attrib.equals("filetype")) {
                                        parser.next();
                                        String nextText = parser.nextText();
                                        if (null != nextText) {
                                            // Only "img", "video" and "voice" change the content
                                            // type; any other filetype text leaves it as it was.
                                            if (nextText.equals("img")) {
                                                item.setContentType(1);
                                            } else if (nextText.equals("video")) {
                                                item.setContentType(3);
                                            } else if (nextText.equals("voice")) {
                                                item.setContentType(2);
                                            }
                                        }
                                    } else if (attrib.equals("fileid")) {
                                        // Both fileid and packageFile write the remote path, so
                                        // whichever field comes later wins.
                                        parser.next();
                                        item.setRemotePath(parser.nextText());
                                    } else if (attrib.equals("packageFile")) {
                                        parser.next();
                                        item.setRemotePath(parser.nextText());
                                    }else if (attrib.equals("packageId")) {
                                        parser.next();
                                        item.setLocalPath(parser.nextText());
                                    } else if (attrib.equals("comId")) {
                                        parser.next();
                                        item.setIconLocalPath(parser.nextText());
                                    } else if (attrib.equals("emotionFilename")) {
                                        parser.next();
                                        item.setIconRemotePath(parser.nextText());
                                    } else if (attrib.equals("smallfileid")) {
                                        parser.next();
                                        item.setIconRemotePath(parser.nextText());
                                    } else if (attrib.equals("fileName")) {
                                        // fileName writes the body too, so a later <body> element
                                        // replaces it, and vice versa.
                                        parser.next();
                                        item.setMsgBody(parser.nextText());
                                    } else if (attrib.equals("fileSize")) {
                                        parser.next();
                                        item.setFilesize(parser.nextText());
                                    } else if (attrib.equals("fileLenght")) {
                                        parser.next();
                                        String duration = parser.nextText();
                                        if (null != duration && duration.length() > 0) {
                                            // Rounds the duration to the nearest whole number by
                                            // adding 0.5 and truncating, e.g. "3.6" gives 4 and
                                            // "3.4" gives 3; non-numeric text throws
                                            // NumberFormatException, which is not caught here.
                                            item.setMediaDuration((int) (Double.valueOf(duration) + 0.5));
                                        }
                                    } else if (attrib.equals("sender")) {
                                        parser.next();
                                        String sender = parser.nextText();
                                        String sender_final = "";
                                        // An empty sender text leaves sender_final as "", so the
                                        // group chat name is set to the empty string rather than
                                        // left untouched.
                                        if (sender.length() > 0) {
                                            try {
                                                sender_final = new String(sender);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        item.setGroupchatName(sender_final);
                                    } else if (attrib.equals("emotionWord")) {
                                        parser.next();
                                        item.setEmotionWord(parser.nextText());
                                    } else if (attrib.equals("sendDate")) {
                                        // Only steps onto the child; the value is ignored because
                                        // the message's sendDate attribute already supplied the
                                        // time.
                                        parser.next();
                                    } else if (attrib.equals("at")) {
                                        parser.next();
                                        // Each user field is wrapped in a tag of its own name,
                                        // e.g. "<userId>42</userId>", so the extension is an
                                        // XML-like fragment of everything collected so far.
                                        sb.append("<at>").append(parser.nextText()).append("</at>");
                                    } else if (attrib.equals("userId")) {
                                        parser.next();
                                        sb.append("<userId>").append(parser.nextText())
                                                .append("</userId>");
                                    } else if (attrib.equals("userName")) {
                                        parser.next();
                                        sb.append("<userName>").append(parser.nextText())
                                                .append("</userName>");
                                    } else if (attrib.equals("userSign")) {
                                        parser.next();
                                        sb.append("<userSign>").append(parser.nextText())
                                                .append("</userSign>");
                                    } else if (attrib.equals("userImage")) {
                                        parser.next();
                                        sb.append("<userImage>").append(parser.nextText())
                                                .append("</userImage>");
                                    } else if (attrib.equals("userSex")) {
                                        parser.next();
                                        sb.append("<userSex>").append(parser.nextText())
                                                .append("</userSex>");
                                    } else if (attrib.equals("userSource")) {
                                        parser.next();
                                        sb.append("<userSource>").append(parser.nextText())
                                                .append("</userSource>");
                                    } else if (attrib.equals("userAuth")) {
                                        parser.next();
                                        sb.append("<userAuth>").append(parser.nextText())
                                                .append("</userAuth>");
                                    } else if (attrib.equals("articles")) {
                                        // articles and menu text is appended without a wrapper;
                                        // for content types 18 and 19 the extension is
                                        // Base64-decoded after parsing, so it is expected to hold
                                        // that text alone.
                                        parser.next();
                                        sb.append(parser.nextText());
                                    } else if (attrib.equals("menu")) {
                                        parser.next();
                                        sb.append(parser.nextText());
                                    }
                                    // Runs after every named field, so the extension always
                                    // reflects all fragments in document order, not only the
                                    // latest one.
                                    if (sb.length() > 0) {
                                        item.setExtension(sb.toString());
                                    }
                                }
                            } else if (name.equals("body")) {
                                item.setMsgBody(parser.nextText());
                            } else if (name.equals("thread")) {
                                LogUtil.logError("XmlParser", "thread");
                            }
                            break;
                        case XmlPullParser.END_TAG:
                            break;
                    }
                    // After nextText the parser sits on the element's end tag, so this next()
                    // moves past it rather than re-reading the text.
                    event = parser.next();
                }
            } catch (XmlPullParserException e) {
                LogUtil.logError("XmlParser", " Exception : " + e);
            } catch (IOException e) {
                LogUtil.logError("XmlParser", " Exception : " + e);
            }
            if (item != null) {
                if (item.getContentType() == 0) {
                    // A headline body is returned without Base64 decoding; each "#q^id#q$"
                    // placeholder is replaced, left to right, by "你" when the id is the signed-in
                    // account, or otherwise by the friend's name from FriendManager, fetching the
                    // profile when it is not cached.
                    if (item.getType().equals("headline")) {// 特殊规则
                        String bodyString = item.getMsgBody().toString();
                        String replaceStr = null;
                        // Each pass removes one marker pair, so the loop ends once no "#q^"
                        // remains; a "#q^" without a following "#q$" makes the string helpers
                        // throw.
                        while (bodyString.contains("#q^")) {
                            String userId = extractPlaceholderId(bodyString);
                            if (userId.equals(UserSessionManager.getInstance().getAccountId())) {
                                replaceStr = "你";
                            } else {
                                Friends friend = FriendManager.getInstance().getFriend(userId);
                                if (null == friend) {
                                    friend = FriendManager.getInstance().fetchOneProfile(userId);
                                }
                                replaceStr = friend.getFriendName();
                            }
                            bodyString = replacePlaceholder(bodyString, replaceStr);
                            item.setMsgBody(bodyString);
                        }
                        return item;
                    }

                    // Content type 0 bodies that are not headlines arrive Base64-encoded and are
                    // decoded with the platform default charset.
                    byte[] finalbyte=Base64.decode(item.getMsgBody().toString(), Base64.DEFAULT);
                    item.setMsgBody(new String(finalbyte));
                } else if(16 == item.getContentType()){
                    byte[] finalbyte=Base64.decode(item.getMsgBody().toString(), Base64.DEFAULT);
                    item.setMsgBody(new String(finalbyte));
                } else if (18 == item.getContentType() ||
                        19 == item.getContentType()) {
                    byte[] finalbyte=Base64.decode(item.getExtension().toString(), Base64.DEFAULT);
                    item.setExtension(new String(finalbyte));
                }
            }
            return item;
        }
    }


    //根据表情资源id获取表情名称
    public String getEmoticonName(Integer emoticonId){
       return  emoticonNameMap.get(emoticonId);
    }
    /**
     * 加载emoji
     * @param context
     */
    public void loadEmojiMap(Context context){
        long time = System.currentTimeMillis();
        if(emojiCodeMap==null || emojiCodeMap.size()==0){
            emojiCodeMap = new HashMap<List<Integer>, String>();
            try{
                XmlPullParser xmlPullParser = XmlPullParserFactory.newInstance().newPullParser();
                AssetManager am = context.getAssets();
                String filePath = "emoji.xml";
                InputStream inputStream = am.open(filePath);
                xmlPullParser.setInput(inputStream,"UTF-8");
                int eventType = xmlPullParser.getEventType();
                String key = "";
                ArrayList<String> codes = null;
                while(eventType!= XmlPullParser.END_DOCUMENT){
                    switch(eventType){
                        case XmlPullParser.START_DOCUMENT:
                            break;
                        case XmlPullParser.START_TAG:
                            if(xmlPullParser.getName().equals("key")){
                                codes = new ArrayList<String>();
                                key = xmlPullParser.nextText();
                            }
                            if(xmlPullParser.getName().equals("e")){
                                String value = xmlPullParser.nextText();
                                // codes is created only by a <key>, so an <e> before any <key>
                                // throws NullPointerException; the catch below then stops loading
                                // with the entries read so far.
                                codes.add(value);
                                List<Integer> cps = new ArrayList<Integer>();
                                // Codes longer than six characters are split on "_" into several
                                // code points, e.g. "0023_20e3" gives the key [0x23, 0x20E3];
                                // shorter codes become a one-element key.
                                if(value.length()>6){
                                    String [] strs = value.split("\\_");
                                    for(String str : strs){
                                        cps.add(Integer.parseInt(str,16));
                                    }
                                }else{
                                    cps.add(Integer.parseInt(value, 16));
                                }
                                emojiCodeMap.put(cps, value);
                            }
                            break;
                        case XmlPullParser.END_TAG:
                            if(xmlPullParser.getName().equals("dict")){
                                emojiGroups.put(key, codes);
                            }
                            break;
                    }
                    eventType = xmlPullParser.next();
                }
            }catch(Exception e){
                LogUtil.logError("XmlParser", " Exception : " + e);
            }
        }
        Log.d("XmlParser","initEmojiTime:"+(System.currentTimeMillis()-time));
    }

    /**
     * Adds large emoji ImageSpans to s in place without changing its text. With count 0 it scans
     * [0, position); otherwise it scans [position, position + count), e.g. position 5 and count 3
     * covers chars 5 to 7. A range outside s is ignored.
     */
    public void applyEmojiSpans(Editable s,int position, int count,Context context){
        int pos = position;
        int end = count;
        if(count==0){// count为0时处理从开头到position的内容
            pos = 0;
            end = position;
        }

        if(s!=null && end>=0 && pos>=0 && end+pos<=s.length()){

            // The scanned slice is copied out, but pos keeps counting in the coordinates of s, so
            // each span is set on the matching chars of the editable.
            CharSequence cs = s.subSequence(pos, pos+end);
            String value = cs.toString();
            int[] codes = toCodePoints(value);
            int len = 0;
            for(int i=0;i<codes.length;i++){
                List<Integer> key  = new ArrayList<Integer>();
                //  2码点
                if(i+1<codes.length){
                    key.add(codes[i]);
                    key.add(codes[i+1]);
                    // The pair's char length is worked out before the lookup; for two
                    // supplementary code points it is 4.
                    len = Character.charCount(codes[i]) + Character.charCount(codes[i + 1]);
                    if(emojiCodeMap.containsKey(key)){
                        //emoji表情 4个字节编码
                        String code = emojiCodeMap.get(key);
                        if(code!=null){
                            Resources res = context.getResources();
                            int id = res.getIdentifier("ums_" + code, "drawable", context.getPackageName());
                            if(id!=0){
                                Drawable drawable = res.getDrawable(id);
                                drawable.setBounds(0, 0, LARGE_ICON_SIZE, LARGE_ICON_SIZE);
                                // A missing "ums_" drawable leaves the text unspanned, but pos
                                // still advances so later spans stay aligned.
                                s.setSpan(new ImageSpan(drawable), pos,pos+len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            pos += len;
                        }
                        // Skips the second code point of the matched pair.
                        i++;
                        continue;
                    }
                }

                //  1码点
                key.clear();
                key.add(codes[i]);
                len = Character.charCount(codes[i]);
                if(emojiCodeMap.containsKey(key)){
                    String code = emojiCodeMap.get(key);
                    if(code!=null){
                        Resources res = context.getResources();
                        int id = res.getIdentifier("ums_" + code, "drawable", context.getPackageName());
                        if(id!=0){
                            Drawable drawable = res.getDrawable(id);
                            drawable.setBounds(0, 0, LARGE_ICON_SIZE, LARGE_ICON_SIZE);
                            s.setSpan(new ImageSpan(drawable), pos,pos+len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        pos += len;
                    }
                }else{
                    // Unmatched code points only advance pos, since the text is already in s.
                    pos += Character.charCount(codes[i]);
                }
            }

        }
    }


    /**
     * Inserts value at pos and, when it is a known emoticon token, spans exactly those chars with
     * a large icon; unknown text is inserted plain and null or empty input changes nothing.
     */
    public void insertEmoticon(SpannableStringBuilder ssb,int pos,String value,Context context) {
        if(!TextUtils.isEmpty(value)){
            ssb.insert(pos, value);
            Resources res = context.getResources();
            Integer emoticonId = null;
            Drawable drawable;
            HashMap<String, Integer> idMap = emoticonIdMap;
            if (idMap != null) {
                emoticonId = idMap.get(value);
            }
            if (emoticonId != null) {
                drawable = res.getDrawable(emoticonId);
                drawable.setBounds(0, 0, LARGE_ICON_SIZE, LARGE_ICON_SIZE);
                ssb.setSpan(new ImageSpan(drawable), pos,
                        pos + value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

    }

    /**
     * Package-private; the constructor uses it to bind the MessageSender singleton.
     */
    void setConnection(MessageSender connection) {
        this.connection = connection;
    }

    /**
     * Same walk as buildLargeEmojiSpannable, pair lookup first, but icons get SMALL_ICON_SIZE
     * bounds through insertSmallEmoticon; null or empty input gives an empty builder.
     */
    public SpannableStringBuilder buildSmallEmojiSpannable(String value,Context context){
        SpannableStringBuilder sb = new SpannableStringBuilder();

        if(value==null || value.length()<=0){
            return sb;
        }
        int[] codes = toCodePoints(value);
        int pos = 0;
        for(int i=0;i<codes.length;i++){
            List<Integer> key  = new ArrayList<Integer>();

            //  2码点
            if(i+1<codes.length){
                key.add(codes[i]);
                key.add(codes[i+1]);
                if(emojiCodeMap.containsKey(key)){
                    //emoji表情 4个字节编码
                    String code = emojiCodeMap.get(key);
                    if(code!=null){
                        String unicode = XmlParser.hexToUnicode(code);
                        insertSmallEmoticon(sb,pos,unicode,code,context);
                        pos += unicode.length();
                    }
                    i++;
                    continue;
                }
            }

            //  1码点
            key.clear();
            key.add(codes[i]);
            if(emojiCodeMap.containsKey(key)){
                String code = emojiCodeMap.get(key);
                if(code!=null){
                    String unicode = XmlParser.hexToUnicode(code);
                    insertSmallEmoticon(sb, pos, unicode, code, context);
                    pos += Character.charCount(codes[i]);
                }
            }else{
                sb.append(new String(Character.toChars(codes[i])));
                pos += Character.charCount(codes[i]);
            }
        }
        return sb;
    }

    public Messages parseSendResult(String subXml) {
        // Shares the parser lock with parseMessage because both reset the same parser's input.
        synchronized (parser) {
            int event;
            String name;
            Messages item = null;
            try {
                // 设置输入流编码(这里是xml中定义的utf-8编码)
                byte[] buf = subXml.getBytes("UTF-8");
                parser.setInput(new ByteArrayInputStream(buf), "utf-8");
                // 取得事件类型
                event = parser.getEventType();
                while (event != XmlPullParser.END_DOCUMENT) {
                    switch (event) {
                        case XmlPullParser.START_TAG:
                            name = parser.getName();
                            // The result is built only when a <result> element is present; without
                            // one the method returns null, and child tags before it throw
                            // NullPointerException.
                            if (name.equals("result")) {
                                item = new Messages();
                            } else if (name.equals("status")) {
                                // A non-integer status throws NumberFormatException, which the
                                // catches here do not handle.
                                item.setSendFlag(Integer.parseInt(parser.nextText()));
                            } else if (name.equals("id")) {
                                item.setId(parser.nextText());
                            } else if (name.equals("session")) {
                                item.setSession_id(parser.nextText());
                            } else if (name.equals("sendDate")) {
                                String sendDate = parser.nextText();
                                // A missing date or "0" means the server gave no time, so the
                                // local clock plus the server offset is used; unparsable text
                                // falls back the same way.
                                if (sendDate == null || sendDate.equals("0")) {
                                    item.setTime(System.currentTimeMillis()
                                            + IMConstants.fetchServerTimeOffset());
                                } else {

                                    try {
                                        item.setTime(Long.valueOf(sendDate));
                                    } catch (NumberFormatException e) {
                                        item.setTime(System.currentTimeMillis()
                                                + IMConstants.fetchServerTimeOffset());
                                    }
                                }
                            } else if (name.equals("groupowner")) {
                                // The group owner id is written straight to the Messages field
                                // rather than through a setter.
                                item.ownerId=parser.nextText();
                            }
                            break;
                        case XmlPullParser.END_TAG:
                            break;
                    }
                    event = parser.next();
                }
            } catch (XmlPullParserException e) {
                // Errors are logged and the item is returned as far as it was filled.
                LogUtil.logThrowable2("XmlParser", e);
            } catch (IOException e) {
                LogUtil.logThrowable2("XmlParser", e);
            }
            return item;
        }
    }
    /**
     * Reads the douya.xml asset: a <key> whose text is "douya" selects this instance's maps, and
     * each following <e k="name">token</e> maps the token to the drawable named by k and back. It
     * does not check for a previous load, so a repeat call puts the same entries again.
     */
    public void loadDouyaEmoticons(Context context) {
        Resources resources = context.getResources();
        String packageName = context.getPackageName();
        HashMap<String,Integer> emoticonIdMap = null;
        HashMap<Integer,String>  emoticonNameMap = null;
        try {
            XmlPullParser emoticonParser = XmlPullParserFactory.newInstance().newPullParser();
            AssetManager am = context.getAssets();
            InputStream emoticonStream = am.open("douya.xml");
            emoticonParser.setInput(emoticonStream,"UTF-8");
            int eventType = emoticonParser.getEventType();
            String apcode;
            while(eventType!= XmlPullParser.END_DOCUMENT){
                switch(eventType){
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.END_DOCUMENT:
                        Log.d("XmlParser", "parse emoticon complete");
                        break;
                    case XmlPullParser.START_TAG:
                        if(emoticonParser.getName().equals("key")){
                            String type = emoticonParser.nextText();
                            if("douya".equals(type)){
                                // The local references point to the instance maps only after a
                                // "douya" key; an <e> before any such key hits null maps, and the
                                // resulting NullPointerException is caught below, ending the load.
                                emoticonIdMap = this.emoticonIdMap;
                                emoticonNameMap = this.emoticonNameMap;
                            }else{
                                // A key with another type only logs a warning; the maps chosen by
                                // an earlier "douya" key stay selected.
                                Log.w("XmlParser","initEmoticon:type is error");
                            }
                        }
                        if(emoticonParser.getName().equals("e")){
                            apcode = emoticonParser.getAttributeValue(null, "k");
                            // k is read before nextText because nextText moves the parser to the
                            // end tag, where the attributes are gone.
                            String key = emoticonParser.nextText();
                            // getIdentifier returns 0 when no drawable has that name, and 0 is
                            // stored as the id as-is.
                            int rId = resources.getIdentifier(apcode, "drawable", packageName);
                            emoticonIdMap.put(key, rId);
                            emoticonNameMap.put(rId, key);
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                }
                eventType = emoticonParser.next();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**根据表情码点生成 表情字符串
     * @param value
     * @param context
     */
    public SpannableStringBuilder buildEmojiStringText(String value,Context context){
        SpannableStringBuilder sb = new SpannableStringBuilder();

        if(value==null || value.length()<=0){
            return sb;
        }
        int[] codes = toCodePoints(value);
        int pos = 0;
        for(int i=0;i<codes.length;i++){
            List<Integer> key  = new ArrayList<Integer>();
            //  2码点
            if(i+1<codes.length){
                key.add(codes[i]);
                key.add(codes[i+1]);
                if(emojiStringMap.containsKey(key)){
                    //emoji表情 4个字节编码
                    String htmlString = emojiStringMap.get(key);
                    if(htmlString!=null){
                        Log.e("20140513","unicode = " + htmlString);
                        // pos always equals the builder's length here, so the insert appends; pos
                        // then moves by the mapped string's length, which can differ from the
                        // emoji's.
                        sb.insert(pos, htmlString);
                        pos +=  htmlString.length();
                    }
                    i++;
                    continue;
                }
            }

            //  1码点
            key.clear();
            key.add(codes[i]);
            if(emojiStringMap.containsKey(key)){
                //emoji表情 一个字节编码
                String htmlString = emojiStringMap.get(key);
                if(htmlString!=null){
                    sb.insert(pos, htmlString);
                    pos +=  htmlString.length();
                }
            }else{
                sb.append(new String(Character.toChars(codes[i])));
                pos += Character.charCount(codes[i]);
            }
        }

        return sb;
    }
    /**加载emoji 编码和 html字符串
     * @param context
     */
    public void loadEmojiStrings(Context context){
        long time = System.currentTimeMillis();
        if(emojiStringMap==null || emojiStringMap.size()==0){
            emojiStringMap = new HashMap<List<Integer>, String>();
            try{
                XmlPullParser xmlPullParser = XmlPullParserFactory.newInstance().newPullParser();
                AssetManager am = context.getAssets();
                String filePath = "emoji_string.xml";
                InputStream inputStream = am.open(filePath);
                xmlPullParser.setInput(inputStream,"UTF-8");
                int eventType = xmlPullParser.getEventType();
                String apcode = "";
                while(eventType!= XmlPullParser.END_DOCUMENT){
                    switch(eventType){
                        case XmlPullParser.START_DOCUMENT:
                            break;
                        case XmlPullParser.START_TAG:
                            if(xmlPullParser.getName().equals("key")){
                                xmlPullParser.nextText();
                            }
                            if(xmlPullParser.getName().equals("e")){
                                // k is read before nextText moves the parser off the start tag; a
                                // missing k throws NullPointerException, which is caught below and
                                // ends loading with the entries read so far.
                                apcode = xmlPullParser.getAttributeValue(null, "k");
                                List<Integer> cps = new ArrayList<Integer>();
                                // As in loadEmojiMap, a k longer than six characters is split on
                                // "_" into several hex code points.
                                if(apcode.length()>6){
                                    String [] strs = apcode.split("\\_");
                                    for(String str : strs){
                                        cps.add(Integer.parseInt(str,16));
                                    }
                                }else{
                                    cps.add(Integer.parseInt(apcode, 16));
                                }

                                String key = xmlPullParser.nextText();
                                emojiStringMap.put(cps, key);
                            }
                            break;
                        case XmlPullParser.END_TAG:
                            break;
                    }
                    eventType = xmlPullParser.next();
                }
            }catch(Exception e){
                LogUtil.logError("XmlParser", " Exception : " + e);
            }
        }
        Log.d("XmlParser","initEmojiStrTime:"+(System.currentTimeMillis()-time));
    }

    /**
     * 解析群成员列表
     * @param subXml
     * @return List<GroupChatMembers> 群成员列表
     */
    public List<GroupChatMembers> parseGroupMembers(String subXml) {
        // Uses the shared parser under its lock, like parseMessage and parseSendResult.
        synchronized (parser) {
            int event;
            String name;
            String groupName;
            String roomId;
            List<GroupChatMembers> list=new ArrayList<GroupChatMembers>();
            try {
                // 设置输入流编码(这里是xml中定义的utf-8编码)
                byte[] buf = subXml.getBytes("UTF-8");
                parser.setInput(new ByteArrayInputStream(buf), "utf-8");
                // 取得事件类型
                event = parser.getEventType();
                while (event != XmlPullParser.END_DOCUMENT) {
                    switch (event) {
                        case XmlPullParser.START_TAG:
                            name = parser.getName();
                            if (name.equals("result")) {
                            } else if (name.equals("status")) {
                            } else if (name.equals("item")) {
                                GroupChatMembers groupChatMembers=new GroupChatMembers();
                                String membersjid=parser.getAttributeValue(null, "jid");
                                if(membersjid.indexOf("@")!= -1){
                                    membersjid=membersjid.substring(0, membersjid.indexOf("@"));
                                }
                                groupName = parser.getAttributeValue(null, "name");
                                roomId = parser.getAttributeValue(null, "room");
                                groupChatMembers.setMemberjid(membersjid);
                                groupChatMembers.setGroupChatNickName(groupName);
                                groupChatMembers.setGroupChatId(roomId);
                                list.add(groupChatMembers);

                            }
                            break;
                        case XmlPullParser.END_TAG:
                            if(parser.getName().equals("item")){

                            }
                            break;
                    }
                    event = parser.next();
                }
            } catch (XmlPullParserException e) {
                // On a parse error the members collected so far are still returned.
                LogUtil.logThrowable2("XmlParser", e);
            } catch (IOException e) {
                LogUtil.logThrowable2("XmlParser", e);
            }
            return list;
        }
    }
    /**
     * Uses its own parser, so it needs no lock; the text of each known child tag is stored under
     * that tag's name, a repeated tag keeps the later value and absent tags have no entry. On
     * error the partly filled map is returned.
     */
    public HashMap<String, String> parseGroupInfo(String xml){
        HashMap<String, String> map=new HashMap<String, String>();
        XmlPullParser pullParser=Xml.newPullParser();
        try {
            byte[] buf = xml.getBytes("UTF-8");
            pullParser.setInput(new ByteArrayInputStream(buf), "UTF-8");
            int eventType = pullParser.getEventType();
            while(eventType !=XmlPullParser.END_DOCUMENT){
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:

                        break;
                    case XmlPullParser.START_TAG:
                        if (pullParser.getName().equals("result")) {


                        } else if ("status".equals(pullParser.getName())) {
                            map.put("status", pullParser.nextText());

                        } else if("session".equals(pullParser.getName())){
                            map.put("session", pullParser.nextText());

                        } else if("memberjid".equals(pullParser.getName())){
                            map.put("memberjid", pullParser.nextText());

                        } else if("inviter".equals(pullParser.getName())){

                            map.put("inviter", pullParser.nextText());
                        } else if("subject".equals(pullParser.getName())){

                            map.put("subject", pullParser.nextText());
                        } else if("groupcreatetime".equals(pullParser.getName())){

                            map.put("groupcreatetime", pullParser.nextText());
                        } else if("groupowner".equals(pullParser.getName())){

                            map.put("groupowner", pullParser.nextText());
                        }else if ("packetid".equals(pullParser.getName())) {
                            map.put("packetid", pullParser.nextText());
                        }else if ("sendDate".equals(pullParser.getName())) {
                            map.put("sendDate", pullParser.nextText());

                        }
                        break;

                }
                eventType=pullParser.next();
            }
            return map;
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Fills a GroupNickNameInfo from session, jid and nickName elements on a private parser; the
     * jid text is cut at "@", e.g. "u1@host" gives "u1".
     */
    public GroupNickNameInfo parseGroupNickName(String xml) {
        GroupNickNameInfo groupNickNameInfo = new GroupNickNameInfo();
        XmlPullParser pullParser = Xml.newPullParser();
        try {
            byte[] buf = xml.getBytes("UTF-8");
            pullParser.setInput(new ByteArrayInputStream(buf), "UTF-8");
            int eventType = pullParser.getEventType();
            String friendId;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if ("session".equals(pullParser.getName())) {
                            groupNickNameInfo.setGroupId(pullParser.nextText());
                        } else if ("jid".equals(pullParser.getName())) {
                            friendId = pullParser.nextText();
                            if (friendId != null && friendId.contains("@")) {
                                friendId = friendId.substring(0, friendId.indexOf("@"));
                            }
                            groupNickNameInfo.setFriendId(friendId);
                        } else if ("nickName".equals(pullParser.getName())) {
                            groupNickNameInfo.setNickName(pullParser.nextText());
                        }
                        break;

                }
                eventType = pullParser.next();
            }
            return groupNickNameInfo;
        } catch (XmlPullParserException e) {
            LogUtil.logError("XmlParser", " Exception : " + e);
        } catch (IOException e) {
            LogUtil.logError("XmlParser", " Exception : " + e);
        }
        return groupNickNameInfo;
    }


    /**
     * Copies the text of the subject, nickName, newAPNSMsg, top and saveAsRoster elements into the
     * bean as raw strings; on error the bean is returned as filled so far.
     */
    public UserSettingGroupBean parseUserSettingGroup(String xml) {
        UserSettingGroupBean userSettingGroupBean=new UserSettingGroupBean();
        XmlPullParser pullParser = Xml.newPullParser();
        try {
            byte[] buf = xml.getBytes("UTF-8");
            pullParser.setInput(new ByteArrayInputStream(buf), "UTF-8");
            int eventType = pullParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if ("subject".equals(pullParser.getName())) {
                            userSettingGroupBean.setSubject(pullParser.nextText());
                        } else if ("nickName".equals(pullParser.getName())) {
                            userSettingGroupBean.setNickName(pullParser.nextText());
                        } else if ("newAPNSMsg".equals(pullParser.getName())) {
                            userSettingGroupBean.setNewAPNSMsg(pullParser.nextText());
                        } else if ("top".equals(pullParser.getName())) {
                            userSettingGroupBean.setTop(pullParser.nextText());
                        } else if ("saveAsRoster".equals(pullParser.getName())) {
                            userSettingGroupBean.setSaveAsRoster(pullParser.nextText());
                        }
                        break;

                }
                eventType = pullParser.next();
            }
            return userSettingGroupBean;
        } catch (XmlPullParserException e) {
            LogUtil.logError("XmlParser", " Exception : " + e);
        } catch (IOException e) {
            LogUtil.logError("XmlParser", " Exception : " + e);
        }
        return userSettingGroupBean;
    }

    /**
     * Uses separate if blocks rather than else-if; after nextText getName returns the same
     * element's end-tag name, and since the three names differ at most one block acts per start
     * tag.
     */
    public GroupNickObject parseGroupNickObject(String xml) {
        GroupNickObject groupNickObject=new GroupNickObject();
        XmlPullParser pullParser = Xml.newPullParser();
        try {
            byte[] buf = xml.getBytes("UTF-8");
            pullParser.setInput(new ByteArrayInputStream(buf), "UTF-8");
            int eventType = pullParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:

                        if ("nickName".equals(pullParser.getName())) {
                            groupNickObject.setNickName(pullParser.nextText());
                        }
                        if ("session".equals(pullParser.getName())) {
                            groupNickObject.setSessionId(pullParser.nextText());
                        }
                        if ("saveAsRoster".equals(pullParser.getName())) {
                            groupNickObject.setSaveLocalRoomString(pullParser.nextText());
                        }
                        break;

                }
                eventType = pullParser.next();
            }
            return groupNickObject;
        } catch (XmlPullParserException e) {
            LogUtil.logError("XmlParser", " Exception : " + e);
        } catch (IOException e) {
            LogUtil.logError("XmlParser", " Exception : " + e);
        }
        return groupNickObject;
    }
    /**
     * Copies relationType, relationTime and userIdFrom text into the bean on a private parser; a
     * missing element leaves its field unset.
     */
    public IQWeiboBean parseWeiboRelation(String xml) {
        IQWeiboBean weiboResult = new IQWeiboBean();
        XmlPullParser pullParser = Xml.newPullParser();
        try {
            byte[] buf = xml.getBytes("UTF-8");
            pullParser.setInput(new ByteArrayInputStream(buf), "UTF-8");
            int eventType = pullParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if ("relationType".equals(pullParser.getName())) {
                            weiboResult.setRelationType(pullParser.nextText());
                        }
                        if ("relationTime".equals(pullParser.getName())) {
                            weiboResult.setRelationTime(pullParser.nextText());
                        }
                        if ("userIdFrom".equals(pullParser.getName())) {
                            weiboResult.setUserIdFrom(pullParser.nextText());
                        }
                        break;
                }
                eventType = pullParser.next();
            }
            return weiboResult;
        } catch (XmlPullParserException e) {
            LogUtil.logError("XmlParser", " Exception : " + e);
        } catch (IOException e) {
            LogUtil.logError("XmlParser", " Exception : " + e);
        }
        return weiboResult;
    }
    /**
     * Each <item> is handed to parseItem, which consumes it through its end tag, so the loop never
     * sees the item's nested content; parseItem swallows its own errors, and a later error here is
     * logged with the rooms read so far returned.
     */
    public SaveLoaclRooms parseLocalRooms(String xml) {
        SaveLoaclRooms saveLoaclRooms=new SaveLoaclRooms();
        XmlPullParser pullParser = Xml.newPullParser();
        try {
            byte[] buf = xml.getBytes("UTF-8");
            pullParser.setInput(new ByteArrayInputStream(buf), "UTF-8");
            int eventType = pullParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if ("item".equals(pullParser.getName())) {
                            saveLoaclRooms.addItem(parseItem(pullParser));
                        }
                        break;

                }
                eventType = pullParser.next();
            }
            return saveLoaclRooms;
        } catch (XmlPullParserException e) {
            LogUtil.logError("XmlParser", " Exception : " + e);
        } catch (IOException e) {
            LogUtil.logError("XmlParser", " Exception : " + e);
        }
        return saveLoaclRooms;
    }

    /**
     * Reads from a StringReader, so no byte conversion is needed. Note the key names: <jid> text
     * is stored as "sessionId", and <subject> text passes through FriendUtils.stripDomain and is
     * stored as "jid".
     */
    public Map<String, String> parseSessionInfo(String xml) {
        Map<String, String> map = new HashMap<>();
        try {
            XmlPullParser xmlParser = Xml.newPullParser();
            xmlParser.setInput(new StringReader(xml));
            int eventType = xmlParser.getEventType();
            String tagName;
            String value;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // getName is null for text events, but it is only used under the START_TAG check.
                tagName = xmlParser.getName();
                if (eventType == XmlPullParser.START_TAG) {
                    if (tagName.equals("status")) {
                        value = xmlParser.nextText();
                        map.put("status", value);
                    } else if (tagName.equals("jid")) {
                        value = xmlParser.nextText();
                        map.put("sessionId", value);
                    } else if (tagName.equals("subject")) {
                        value = xmlParser.nextText();
                        value = FriendUtils.stripDomain(value);
                        map.put("jid", value);
                    }
                }
                eventType = xmlParser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return map;
    }
    /**
     * Same walk as parseSessionInfo, but the subject text is stored unchanged under "subject"
     * rather than being stripped and stored as "jid".
     */
    public Map<String, String> parseSessionStatus(String xml) {
        Map<String, String> map = new HashMap<>();
        try {
            XmlPullParser xmlParser = Xml.newPullParser();
            xmlParser.setInput(new StringReader(xml));
            int eventType = xmlParser.getEventType();
            String tagName;
            String value;
            while (eventType != XmlPullParser.END_DOCUMENT) {
                tagName = xmlParser.getName();
                if (eventType == XmlPullParser.START_TAG) {
                    if (tagName.equals("status")) {
                        value = xmlParser.nextText();
                        map.put("status", value);
                    } else if (tagName.equals("jid")) {
                        value = xmlParser.nextText();
                        map.put("sessionId", value);
                    } else if (tagName.equals("subject")) {
                        value = xmlParser.nextText();
                        map.put("subject", value);
                    }
                }
                eventType = xmlParser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return map;
    }
}
