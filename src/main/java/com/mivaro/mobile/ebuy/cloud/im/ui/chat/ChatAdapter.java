/*
 * Backs a chat ListView. It keeps an ordered list of Messages and picks one of 19 view types for
 * each row, based on whether the sender id equals the signed-in account id and on the message's
 * content type. It then builds or reuses a holder for the row and binds it. Messages enter through
 * setMessages, addMessage, prependMessages or appendMessages, and each of these first passes them
 * through recordMessage so that messageMap, timestamps and sessionTimes stay in step with the
 * list; getView later shows a time header only for rows whose time is in timestamps. A placeholder
 * message at index 0 renders the inflated header progress view. A separate flow drives the
 * add-friend check: requestFriendVerify sends the query and shows a loading dialog, then
 * handleVerifyResult acts on the answer it receives.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.chat;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.auth.AccountInfo;
import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.client.etop.XmppManager;
import com.mivaro.mobile.ebuy.cloud.common.image.ScrollState;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.im.chat.FriendManager;
import com.mivaro.mobile.ebuy.cloud.im.chat.MessageSender;
import com.mivaro.mobile.ebuy.cloud.im.chat.VoicePlayer;
import com.mivaro.mobile.ebuy.cloud.im.config.IMConstants;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.GroupChatMemberDao;
import com.mivaro.mobile.ebuy.cloud.im.model.GroupChatMembers;
import com.mivaro.mobile.ebuy.cloud.im.model.Messages;
import com.mivaro.mobile.ebuy.cloud.im.widget.OptionalTextDialog;
import com.mivaro.mobile.ebuy.cloud.im.xml.XmlParser;
import com.mivaro.mobile.ebuy.cloud.model.Friends;
import com.mivaro.mobile.ebuy.cloud.utils.ListUtils;
import com.mivaro.mobile.ebuy.cloud.utils.jid.FriendUtils;
import com.mivaro.mobile.sdk.image.ImageDisplayer;
import com.mivaro.mobile.sdk.image.adapter.BaseImageAdapter;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Extends BaseImageAdapter, whose constructor takes the ImageDisplayer; the imageDisplayer passed
 * to every image-bearing bind call below comes from that base class.
 */
public class ChatAdapter extends BaseImageAdapter {
    
    private static final String TAG = ChatAdapter.class.getSimpleName();
    
    /**
     * Set from XmlParser's singleton in initData; this class only stores and returns it.
     */
    private XmlParser session;
    /**
     * getView treats 2 as group chat and 0 as one-to-one chat; with any other value, received rows
     * get no avatar bind and no sender name.
     */
    private int chatType = 0;//聊天类型，默认是单聊
    private Messages selectedMessage = null; // 当前选择Item的消息体
    Context context;
    private boolean refreshable = false;
    private boolean showName = false; // 是否显示聊天对象名称
    /**
     * Row order for the list, where index 0 may hold placeholderMessage. setMessages adopts the
     * caller's list object itself, so later edits made here also change that list.
     */
    private ArrayList<Messages> messages; // 消息实体
    /**
     * Built from the signed-in account and passed to the avatar bind on the user's own messages.
     */
    private Friends friends;
    /**
     * Passed only to the avatar bind of received group-chat rows; it stays null until setHandler
     * is called.
     */
    Handler handler;
    private ScrollState imageLoader;
    private View headerView; // 占位消息对应的View
    private Map<View, GifPlayThread> viewTasks = new HashMap<View, GifPlayThread>(); // 播放gif的task
    
    /**
     * Times that get a visible header, in the order recordMessage added them. getView checks
     * membership with contains, so any row whose time equals an entry shows a header.
     */
    private LinkedList<Long> timestamps;
    /**
     * Holds only the ids of messages whose time was added to timestamps; updateMessageTime uses it
     * to decide whether to touch timestamps at all.
     */
    private Map<String, Long> sessionTimes; // 每条消息对应的时间
    /**
     * The first message recorded for an id is kept, and later messages with the same id do not
     * replace it.
     */
    private Map<String, Messages> messageMap; // 消息列表与id对应的Map
    
    /**
     * Its content type 99 and sender "0" steer getItemViewType to PLACEHOLDER_MESSAGE;
     * removePlaceholder finds it again through List.remove.
     */
    private Messages placeholderMessage; // 虚拟的消息，放在数组最前面用以占位
    /**
     * Session id of the most recent received group-chat row that was bound, used as the group key
     * for the member lookup.
     */
    private String lastSessionId = "";
    OnRefreshListener listener;
    
    private AccountInfo accountInfo;
    private String currentUserId;
    
    /**
     * View type ids returned by getItemViewType. Each must stay within 0..18 because
     * getViewTypeCount returns 19, and each must map to exactly one holder class because getView
     * casts a recycled tag according to its type.
     */
    private static final int TIP_MESSAGE = 0;
    private static final int RECEIVED_TEXT_MESSAGE = 2;
    private static final int RECEIVED_IMAGE_MESSAGE = 4;
    private static final int RECEIVED_VOICE_MESSAGE = 3;
    private static final int RECEIVED_CARD_MESSAGE = 5;
    private static final int RECEIVED_PRODUCT_MESSAGE = 6;
    private static final int RECEIVED_COMMON_MESSAGE = 7;
    private static final int RECEIVED_EMOJI_MESSAGE = 8;
    private static final int RECEIVED_MSG_TEXT_MESSAGE = 1;
    private static final int RECEIVED_VIDEO_MESSAGE = 17;
    
    private static final int SENT_VOICE_MESSAGE = 10;
    private static final int SENT_TEXT_MESSAGE = 9;
    private static final int SENT_IMAGE_MESSAGE = 11;
    private static final int SENT_CARD_MESSAGE = 12;
    private static final int SENT_PRODUCT_MESSAGE = 13;
    private static final int SENT_COMMON_MESSAGE = 14;
    private static final int SENT_EMOJI_MESSAGE = 15;
    private static final int SENT_VIDEO_MESSAGE = 18;
    
    /**
     * Row that shows headerView instead of a holder; getView returns before the time and avatar
     * step for this type.
     */
    private static final int PLACEHOLDER_MESSAGE = 16;
    EditText verifyEdit;
    private Button confirmButton;
    private Button cancelButton;
    private Dialog verifyDialog;
    private OptionalTextDialog loadingDialog;
    /**
     * Jid kept by requestFriendVerify so that handleVerifyResult can add that friend when the
     * answer is "0".
     */
    String pendingFriendId;
    /**
     * Only handed on to the image bind calls.
     */
    private ListView listView;
    
    /**
     * The placeholder is built once here so the same instance can be inserted and removed later.
     * initData runs before listView is assigned, so nothing it triggers can rely on listView.
     */
    public ChatAdapter(Context context, ScrollState stateListener, ImageDisplayer imageDisplayer, ListView listView) {
        super(imageDisplayer);
        this.context = context;
        messages = new ArrayList<Messages>();
        timestamps = new LinkedList<Long>();
        sessionTimes = new HashMap<String, Long>();
        messageMap = new HashMap<String, Messages>();
        placeholderMessage = new Messages();
        placeholderMessage.setContentType(99);
        placeholderMessage.setFrom("0");
        setImageLoader(stateListener);
        initData();
        this.listView = listView;
    }
    
    /**
     * With no messages it returns the current clock plus IMConstants' server offset. Otherwise it
     * takes the first row's time, and when that is 0 it takes the second row's time instead. A
     * single row with time 0 therefore yields 0.
     */
    public long getLatestTime() {
        long latest = System.currentTimeMillis() + IMConstants.fetchServerTimeOffset();
        if ((messages != null) && (messages.size() > 0)) {
            latest = messages.get(0).getTime();
            if ((0 == latest) && (messages.size() > 1)) {
                latest = messages.get(1).getTime();
            }
        }
        return latest;
    }
    
    /**
     * Codes 4, 6 and any other unlisted value keep the common label assigned before the switch;
     * case 7 is the last case, so it needs no break.
     */
    private String getTypeLabel(int contentType) {
        String label = context.getResources().getString(R.string.chat_type_common);
        switch (contentType) {
            case 0:
                label = context.getResources().getString(R.string.chat_type_common);
                break;
            case 1:
                label = context.getResources().getString(R.string.chat_type_bought);
                break;
            case 2:
                label = context.getResources().getString(R.string.chat_type_product);
                break;
            case 3:
                label = context.getResources().getString(R.string.chat_type_shopcart);
                break;
            case 5:
                label = context.getResources().getString(R.string.chat_type_brand);
                break;
            case 7:
                label = context.getResources().getString(R.string.chat_type_more);
        }
        return label;
    }
    
    /**
     * Treats the literal text "null" the same as a null reference, so a value written as "null" in
     * the payload becomes empty text in parseActivityJson.
     */
    public static boolean isNullString(String value) {
        return (value == null) || ("null".equals(value));
    }
    
    /**
     * All seven string keys are read before any setter runs. If one is missing, the JSONException
     * is logged and an empty ChatInfo comes back rather than a half-filled one. Only title and
     * imageUrl are changed from "null" to empty text; url and the three expand fields are kept
     * exactly as read.
     */
    public static ChatInfo parseActivityJson(String json) {
        ChatInfo ci = new ChatInfo();
        try {
            JSONObject jsonObject = new JSONObject(json);
            String activityType = jsonObject.getString("activityType");
            String url = jsonObject.getString("activityUrl");
            String imageUrl = jsonObject.getString("activityImgUrl");
            String title = jsonObject.getString("activityTitle");
            
            String expand1 = jsonObject.getString("expand1");
            String expand2 = jsonObject.getString("expand2");
            String expand3 = jsonObject.getString("expand3");
            // Stays 1 when shareType is absent or is not an int.
            int shareType = 1;
            try {
                shareType = jsonObject.getInt("shareType");
            } catch (JSONException e) {
                // shareType可选，缺失时保持默认值
            }
            title = isNullString(title) ? "" : title;
            imageUrl = isNullString(imageUrl) ? "" : imageUrl;
            
            ci.setActivityType(activityType);
            ci.setUrl(url);
            ci.setImageUrl(imageUrl);
            ci.setTitle(title);
            ci.setExpand1(expand1);
            ci.setExpand2(expand2);
            ci.setExpand3(expand3);
            ci.setShareType(shareType);
        } catch (JSONException e) {
            LogUtil.logError(TAG , " Exception : " + e);
        }
        return ci;
    }
    
    /**
     * Walks every start tag. For each item element, the id attribute is Base64-decoded and parsed
     * as activity JSON, so with several items the last one wins, and with none an empty ChatInfo
     * is returned. XML, encoding and IO errors are logged, and whatever ci held at that point is
     * returned.
     */
    public static ChatInfo parseActivityXml(String activityInfo) {
        ChatInfo ci = new ChatInfo();
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = factory.newPullParser(); // 以生成的工厂类引入获得XmlPullParser实例
            byte[] temp;
            // Encoding the text to GBK and declaring GBK to the parser keep the bytes and the
            // declared charset consistent with each other.
            temp = activityInfo.getBytes("GBK");
            ByteArrayInputStream tempStream = new ByteArrayInputStream(temp);
            parser.setInput(tempStream, "GBK"); // 设置输入流,并指明字符编码
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                case XmlPullParser.START_TAG:
                    if (parser.getName().equals("item")) {
                        String encodedId = parser.getAttributeValue(null , "id");
                        byte[] idBytes = Base64.decode(encodedId, Base64.DEFAULT);
                        
                        // The decoded bytes become text using the platform default charset.
                        String info = new String(idBytes);
                        ci = parseActivityJson(info);
                    }
                    break;
                case XmlPullParser.END_TAG:
                default:
                    break;
                }
                eventType = parser.next();
            }
        }
        
        catch (XmlPullParserException e) {
            LogUtil.logError(TAG , " Exception : " + e);
        }
        catch (UnsupportedEncodingException e) {
            LogUtil.logError(TAG , " Exception : " + e);
        }
        catch (IOException e) {
            LogUtil.logError(TAG , " Exception : " + e);
        }
        return ci;
    }
    
    /**
     * currentUserId is read once here and compared with each message's from value to split sent
     * rows from received rows; friends is built from the same account.
     */
    private void initData() {
        this.setSession(XmlParser.getInstance());
        accountInfo = UserSessionManager.getInstance().getAccountInfo();
        currentUserId = UserSessionManager.getInstance().getAccountId();
        friends = new Friends(accountInfo);
        inflateHeaderView();
    }
    
    /**
     * Does nothing if the dialog was never built or is already hidden.
     */
    final void dismissVerifyDialog() {
        if ((verifyDialog != null) && (verifyDialog.isShowing())) {
            verifyDialog.dismiss();
        }
        
    }
    
    /**
     * Appends the chat_bottom_tip_3 text to begin and spans only that appended part with a
     * LinkSpan that wraps a click listener for session_id. For a begin of length 5 and an appended
     * string of length 4, the span covers offsets 5 to 9. SPAN_EXCLUSIVE_EXCLUSIVE keeps text
     * inserted at either edge outside the link.
     */
    public SpannableString buildClickableText(String begin, final String session_id) {
        String end = context.getString(R.string.chat_bottom_tip_3);
        final ChatAdapterItemClickListener listener = new ChatAdapterItemClickListener(this, session_id); // item正文部分的点击监听拦截
        SpannableString ss = new SpannableString(begin + end);
        int linkStart = begin.length();
        int linkEnd = ss.length();
        ss.setSpan(new LinkSpan(this, listener), linkStart, linkEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
        
    }
    
    /**
     * Cache read by getGroupItems; notifyDataSetChanged empties it on every refresh.
     */
    public ArrayList<MessageItem> chatItems = new ArrayList<MessageItem>();
    
    /**
     * This returns the message's recorded item followed by the run of unread voice items directly
     * after it, stopping at the first one that is not unread voice. When the message is not
     * recorded, it returns a single new item. With chatItems empty, that single item is returned
     * at once.
     */
    public ArrayList<MessageItem> getGroupItems(Messages message, View view) {
        ArrayList<MessageItem> items = new ArrayList<MessageItem>();
        if (chatItems.size() == 0) {
            items.add(new MessageItem(message, view, null));
            return items;
        }
        boolean recorded = false;
        String id = message.getId();
        int i = 0;
        // After the break, i keeps the index of the match; without a match the loop ends at size
        // and recorded stays false.
        for (i = 0; i < chatItems.size(); i++) {
            if (chatItems.get(i).message.getId().equals(id)) {
                recorded = true;
                break;
            }
        }
        if (recorded) {
            items.add(chatItems.get(i));
            // Take chatItems of [A, B unread voice, C unread voice, D text, E unread voice] and
            // message A: the result is A, B and C, and E is never reached because D stops the run.
            for (int index = i + 1; index < chatItems.size(); index++) {
                MessageItem item = chatItems.get(index);
                if (MessageSender.getInstance().isUnreadVoice(item.message)) {
                    items.add(item);
                } else {
                    break;
                }
            }
        } else {
            items.add(new MessageItem(message, view, null));
        }
        return items;
    }
    
    @Override
    public int getCount() {
        return messages != null ? messages.size() : 0;
    }
    
    /**
     * A position equal to the size returns the last message instead of throwing; any larger
     * position still throws.
     */
    @Override
    public Object getItem(int position) {
        return position < messages.size() ? messages.get(position) : messages.get(position - 1);
    }
    
    /**
     * Ids equal positions, so they shift whenever prependMessages or addPlaceholder inserts rows
     * in front.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    /**
     * Must exceed the largest view type id, 18, because ListView keeps its recycled views per
     * getItemViewType value.
     */
    @Override
    public int getViewTypeCount() {
        return 19;
    }
    
    /**
     * Sent rows are those whose from equals currentUserId. Content type 0 with type "headline" is
     * a tip in both directions, 15 and 16 render as text, and 7 and 8 render as emoji. Only the
     * received branch handles 99 and 18, so the placeholder, whose from is "0", lands there when
     * the account id is not "0"; 18 also needs a non-empty extension. Anything unmapped, such as 4
     * or an 18 without an extension, falls through to TIP_MESSAGE.
     */
    @Override
    public int getItemViewType(int position) {
        Messages entity = (Messages)getItem(position);
        if (entity.getFrom().equals(currentUserId)) {
            switch (entity.getContentType()) {
                case 0:
                    if (entity.getType().equals("headline")) {
                        return TIP_MESSAGE;
                    } else {
                        return SENT_TEXT_MESSAGE;
                    }
                case 1:
                    return SENT_IMAGE_MESSAGE;
                case 2:
                    return SENT_VOICE_MESSAGE;
                case 3:
                    return SENT_VIDEO_MESSAGE;
                case 5:
                    return SENT_PRODUCT_MESSAGE;
                case 6:
                    return SENT_COMMON_MESSAGE;
                case 7:
                case 8:
                    return SENT_EMOJI_MESSAGE;
                case 15:
                case 16:
                    return SENT_TEXT_MESSAGE;
                case 17:
                    return SENT_CARD_MESSAGE;
                default:
                    break;
            }
        } else {
            switch (entity.getContentType()) {
                case 0:
                    if (entity.getType().equals("headline")) {
                        return TIP_MESSAGE;
                    } else {
                        return RECEIVED_TEXT_MESSAGE;
                    }
                case 1:
                    return RECEIVED_IMAGE_MESSAGE;
                case 2:
                    return RECEIVED_VOICE_MESSAGE;
                case 3:
                    return RECEIVED_VIDEO_MESSAGE;
                case 5:
                    return RECEIVED_PRODUCT_MESSAGE;
                case 6:
                    return RECEIVED_COMMON_MESSAGE;
                case 7:
                case 8:
                    return RECEIVED_EMOJI_MESSAGE;
                case 15:
                case 16:
                    return RECEIVED_TEXT_MESSAGE;
                case 17:
                    return RECEIVED_CARD_MESSAGE;
                case 18:
                    if (!TextUtils.isEmpty(entity.getExtension())) {
                        return RECEIVED_MSG_TEXT_MESSAGE;
                    }
                    break;
                case 99:
                    return PLACEHOLDER_MESSAGE;
                default:
                    break;
            }
        }
        return TIP_MESSAGE;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parentView) {
        // A null convertView means a new holder of the row's type is created, bound and stored as
        // the view's tag. Otherwise the tag is cast to the holder class for that type, which works
        // because ListView recycles views only within one type. Both paths then set the time
        // header. For every row except tips and extension-text rows, they also set the avatar plus
        // either the send status or the sender name.
        Messages entity = (Messages)getItem(position);
        View view = convertView;
        boolean isSender = entity.getFrom().equals(currentUserId); // 判断是否是消息的发送方
        BaseMessageHolder holder = null;
        int type = getItemViewType(position);
        if (view == null) {
            switch (type) {
                case TIP_MESSAGE:
                    holder = new TipHolder(this);
                    view = holder.createView();
                    // Only the text before the first occurrence of the chat_bottom_tip_3 string is
                    // kept. buildClickableText then appends that string again as the link, so the
                    // shown text always ends with the link.
                    String content = entity.getMsgBody().toString();
                    String tipTxt = context.getString(R.string.chat_bottom_tip_3);
                    if (content.contains(tipTxt)) {
                        String begin = content.substring(0, content.indexOf(tipTxt));
                        SpannableString ssStr = buildClickableText(begin, entity.getSession_id());
                        ((TipHolder)holder).tipView.setMovementMethod(LinkMovementMethod.getInstance());
                        ((TipHolder)holder).tipView.setText(ssStr);
                    } else {
                        ((TipHolder)holder).tipView.setText(content);
                    }
                    view.setTag(holder);
                    break;
                case PLACEHOLDER_MESSAGE:
                    // Returns the shared header view without a tag and skips the header and avatar
                    // step below, which needs a holder.
                    view = headerView;
                    return view;
                case RECEIVED_TEXT_MESSAGE:
                    holder = new TextHolder(this); // 显示左侧（接收）消息
                    view = holder.createView();
                    ((TextHolder)holder).chatTextView.bind(entity, this, isSender, true); // 设置item内容体
                    view.setTag(holder);
                    break;
                case RECEIVED_VOICE_MESSAGE:
                    holder = new VoiceHolder(this); // 显示左侧（接收）语音消息
                    view = holder.createView();
                    ((VoiceHolder)holder).voiceView.bind(entity, this, isSender, true); // 设置item内容体
                    view.setTag(holder);
                    break;
                case RECEIVED_IMAGE_MESSAGE:
                    holder = new ImageHolder(this); // 显示左侧（接收）图片消息
                    view = holder.createView();
                    ((ImageHolder)holder).imageView.bind(entity, this, isSender, true, imageDisplayer, listView, this.imageLoader); // 设置item内容体
                    view.setTag(holder);
                    break;
                case RECEIVED_PRODUCT_MESSAGE:
                    holder = new ProductHolder(this); // 显示左侧（接收）商品卡片消息
                    view = holder.createView();
                    ((ProductHolder)holder).productView.bind(entity, this, isSender, imageDisplayer, true); // 设置item内容体
                    view.setTag(holder);
                    break;
                case RECEIVED_COMMON_MESSAGE:
                    holder = new CommonHolder(this); // 显示左侧（接收）通用消息卡片
                    view = holder.createView();
                    ((CommonHolder)holder).commonView.bind(entity, this, isSender, true, imageDisplayer); // 设置item内容体
                    view.setTag(holder);
                    break;
                case RECEIVED_CARD_MESSAGE:
                    holder = new CardHolder(this); // 显示左侧（接收）卡片消息
                    view = holder.createView();
                    ((CardHolder)holder).cardView.bind(entity, this, isSender, true); // 设置item内容体
                    view.setTag(holder);
                    break;
                case RECEIVED_EMOJI_MESSAGE:
                    holder = new EmojiHolder(this); // 显示左侧（接收）表情消息
                    view = holder.createView();
                    ((EmojiHolder)holder).emojiView.bind(entity, this, isSender, view, true);
                    view.setTag(holder);
                    break;
                case RECEIVED_MSG_TEXT_MESSAGE:
                    holder = new MsgTextHolder(this); // 显示左侧（接收）带扩展信息的文本消息
                    view = holder.createView();
                    ((MsgTextHolder)holder).msgTextView.bind(entity, imageDisplayer, this); // 设置item内容体
                    view.setTag(holder);
                    break;
                case RECEIVED_VIDEO_MESSAGE:
                    holder = new VideoHolder(this); // 显示左侧（接收）视频消息
                    view = holder.createView();
                    ((VideoHolder)holder).videoView.bind(entity, this, isSender, true, imageDisplayer); // 设置item内容体
                    view.setTag(holder);
                    break;
                case SENT_TEXT_MESSAGE:
                    holder = new SentTextHolder(this); // 显示右侧发送消息
                    view = holder.createView();
                    ((SentTextHolder)holder).sentTextView.bind(entity, this, isSender, true); // 设置item内容体
                    view.setTag(holder);
                    break;
                case SENT_VOICE_MESSAGE:
                    holder = new SentVoiceHolder(this); // 显示右侧发送语音
                    view = holder.createView();
                    ((SentVoiceHolder)holder).sentVoiceView.bind(entity, this, isSender, true); // 设置item内容体
                    view.setTag(holder);
                    break;
                case SENT_IMAGE_MESSAGE:
                    holder = new SentImageHolder(this); // 显示右侧发送图片
                    view = holder.createView();
                    ((SentImageHolder)holder).sentImageView.bind(entity, this, isSender, true, imageDisplayer, listView, this.imageLoader); // 设置item内容体
                    view.setTag(holder);
                    break;
                case SENT_PRODUCT_MESSAGE:
                    holder = new SentProductHolder(this); // 显示右侧商品卡片
                    view = holder.createView();
                    ((SentProductHolder)holder).sentProductView.bind(entity, this, isSender, imageDisplayer, true); // 设置item内容体
                    view.setTag(holder);
                    break;
                case SENT_COMMON_MESSAGE:
                    holder = new SentCommonHolder(this); // 显示右侧通用消息卡片
                    view = holder.createView();
                    ((SentCommonHolder)holder).sentCommonView.bind(entity, this, isSender, true, imageDisplayer); // 设置item内容体
                    view.setTag(holder);
                    break;
                case SENT_CARD_MESSAGE:
                    holder = new SentCardHolder(this); // 显示右侧卡片消息
                    view = holder.createView();
                    ((SentCardHolder)holder).sentCardView.bind(entity, this, isSender, true); // 设置item内容体
                    view.setTag(holder);
                    break;
                case SENT_EMOJI_MESSAGE:
                    holder = new SentEmojiHolder(this); // 显示右侧发送表情
                    view = holder.createView();
                    ((SentEmojiHolder)holder).sentEmojiView.bind(entity, this, isSender, view, true); // 设置item内容体
                    view.setTag(holder);
                    break;
                case SENT_VIDEO_MESSAGE:
                    holder = new SentVideoHolder(this); // 显示右侧发送视频
                    view = holder.createView();
                    ((SentVideoHolder)holder).sentVideoView.bind(entity, this, isSender, true, imageDisplayer); // 设置item内容体
                    view.setTag(holder);
                    break;
                default:
                    holder = null;
                    break;
            }
        } else {
            holder = (BaseMessageHolder)view.getTag();
            // Rebinds the recycled holder with this row's message; each case repeats the bind call
            // made when the view was first created.
            switch (type) {
                case TIP_MESSAGE:
                    String content = entity.getMsgBody().toString();
                    String tipTxt = context.getString(R.string.chat_bottom_tip_3);
                    if (content.contains(tipTxt)) {
                        String begin = content.substring(0, content.indexOf(tipTxt));
                        SpannableString ssStr = buildClickableText(begin, entity.getSession_id());
                        ((TipHolder)holder).tipView.setMovementMethod(LinkMovementMethod.getInstance());
                        ((TipHolder)holder).tipView.setText(ssStr);
                    } else {
                        ((TipHolder)holder).tipView.setText(content);
                    }
                    break;
                case PLACEHOLDER_MESSAGE:
                    return view;
                case RECEIVED_TEXT_MESSAGE:
                    ((TextHolder)holder).chatTextView.bind(entity, this, isSender, true);
                    break;
                case RECEIVED_VOICE_MESSAGE:
                    ((VoiceHolder)holder).voiceView.bind(entity, this, isSender, true);
                    break;
                case RECEIVED_IMAGE_MESSAGE:
                    ((ImageHolder)holder).imageView.bind(entity, this, isSender, true, imageDisplayer, listView, this.imageLoader);
                    break;
                case RECEIVED_PRODUCT_MESSAGE:
                    ((ProductHolder)holder).productView.bind(entity, this, isSender, imageDisplayer, true);
                    break;
                case RECEIVED_COMMON_MESSAGE:
                    ((CommonHolder)holder).commonView.bind(entity, this, isSender, true, imageDisplayer);
                    break;
                case RECEIVED_CARD_MESSAGE:
                    ((CardHolder)holder).cardView.bind(entity, this, isSender, true); // 更新卡片消息
                    break;
                case RECEIVED_EMOJI_MESSAGE:
                    ((EmojiHolder)holder).emojiView.bind(entity, this, isSender, view, true);
                    break;
                case RECEIVED_MSG_TEXT_MESSAGE:
                    ((MsgTextHolder)holder).msgTextView.bind(entity, imageDisplayer, this);
                    break;
                case RECEIVED_VIDEO_MESSAGE:
                    ((VideoHolder)holder).videoView.bind(entity, this, isSender, true, imageDisplayer); // 更新视频消息
                    break;
                
                case SENT_TEXT_MESSAGE:
                    ((SentTextHolder)holder).sentTextView.bind(entity, this, isSender, true);
                    break;
                case SENT_VOICE_MESSAGE:
                    ((SentVoiceHolder)holder).sentVoiceView.bind(entity, this, isSender, true);
                    break;
                
                case SENT_IMAGE_MESSAGE:
                    ((SentImageHolder)holder).sentImageView.bind(entity, this, isSender, true, imageDisplayer, listView, this.imageLoader);
                    break;
                case SENT_COMMON_MESSAGE:
                    ((SentCommonHolder)holder).sentCommonView.bind(entity, this, isSender, true, imageDisplayer);
                    break;
                case SENT_PRODUCT_MESSAGE:
                    ((SentProductHolder)holder).sentProductView.bind(entity, this, isSender, imageDisplayer, true);
                    break;
                case SENT_CARD_MESSAGE:
                    ((SentCardHolder)holder).sentCardView.bind(entity, this, isSender, true);
                    break;
                case SENT_EMOJI_MESSAGE:
                    ((SentEmojiHolder)holder).sentEmojiView.bind(entity, this, isSender, view, true);
                    break;
                case SENT_VIDEO_MESSAGE:
                    ((SentVideoHolder)holder).sentVideoView.bind(entity, this, isSender, true, imageDisplayer);
                    break;
                default:
                    break;
            }
        }
        // 消息头设置
        long time = entity.getTime();
        // Reached for every row except the placeholder, so the header visibility is always reset
        // and a recycled view never keeps a stale header.
        if (timestamps.contains(time)) {
            holder.timeView.setVisibility(View.VISIBLE);
            String formatted_date = VoicePlayer.getInstance().formatDateTime(time);
            holder.timeView.setText(formatted_date);
        } else {
            holder.timeView.setVisibility(View.GONE);
        }
        
        // Tip and extension-text holders skip the avatar, status and name step.
        if ((type != TIP_MESSAGE) && (type != RECEIVED_MSG_TEXT_MESSAGE)) {
            if (isSender) {
                holder.photoView.bind(this, entity, friends, null, true, imageDisplayer);
                // Send flag -1 shows the spinner, 0 shows a clickable status icon that opens
                // MessageOptionsListener, and 1 hides both. Any other value leaves these views as
                // the recycled row had them.
                switch (entity.getSendFlag()) {
                    case -1:
                        holder.statusIcon.setVisibility(View.INVISIBLE);
                        holder.progressBar.setVisibility(View.VISIBLE);
                        break;
                    case 0:
                        // 8 is the value of View.GONE, so the voice duration is hidden in this
                        // state.
                        if (type == SENT_VOICE_MESSAGE) {
                            ((SentVoiceHolder)holder).sentVoiceView.setDurationVisibility(8);
                        }
                        holder.progressBar.setVisibility(View.INVISIBLE);
                        holder.statusIcon.setVisibility(View.VISIBLE);
                        holder.statusIcon.setOnClickListener(new MessageOptionsListener(this, entity, holder.statusIcon));
                        break;
                    case 1:
                        holder.statusIcon.setVisibility(View.INVISIBLE);
                        holder.progressBar.setVisibility(View.INVISIBLE);
                        break;
                    default:
                        break;
                }
                
            } else {
                Friends sender = null;
                if (getChatType() == 2) {
                    // The member id is the text after the first "/" in from, so "room/alice" gives
                    // "alice". With no "/", indexOf returns -1, the substring starts at 0, and the
                    // whole value is used.
                    String senderJid = entity.getFrom().substring(entity.getFrom().indexOf("/") + 1);
                    lastSessionId = entity.getSession_id();
                    if (!TextUtils.isEmpty(senderJid)) {
                        GroupChatMembers member = GroupChatMemberDao.getInstance().getMember(lastSessionId, senderJid);
                        sender = new Friends(member);
                    }
                    holder.photoView.bind(this, entity, sender, handler, true, imageDisplayer);
                } else if (getChatType() == 0) {
                    // One-to-one chats look up the peer by the row's session id.
                    sender = FriendManager.getInstance().getFriend(entity.getSession_id());
                    holder.photoView.bind(this, entity, sender, null, true, imageDisplayer);
                }
                // The name shows only when a sender was found and setShowName(true) was called.
                // Otherwise it is hidden, which also clears a name left on a recycled view.
                if ((sender != null) && showName) {
                    if (showName) {
                        holder.nameView.setVisibility(View.VISIBLE);
                        holder.nameView.setText(FriendUtils.getDisplayName(sender));
                    } else {
                        holder.nameView.setVisibility(View.GONE);
                    }
                } else {
                    holder.nameView.setVisibility(View.GONE);
                }
            }
        }
        return view;
    }
    
    @Override
    public void notifyDataSetChanged() {
        // Empties chatItems before the rows rebind, so getGroupItems never matches items recorded
        // before this refresh.
        chatItems.clear();
        super.notifyDataSetChanged();
    }
    
    public void setHandler(Handler handler) {
        this.handler = handler;
    }
    
    public void setImageLoader(ScrollState imageLoader) {
        this.imageLoader = imageLoader;
    }
    
    public ScrollState getImageLoader() {
        return imageLoader;
    }
    
    public void releaseResources() {
        // Stops any voice playback on the shared VoicePlayer.
        VoicePlayer.getInstance().stopPlaying();
    }
    
    // 得到消息Map
    public Map<String, Messages> getMessageMap() {
        return messageMap;
    }
    
    public void setSession(XmlParser session) {
        this.session = session;
    }
    
    public XmlParser getSession() {
        return session;
    }
    
    // 添加一条消息并重新排序
    public void addMessage(Messages entity) {
        // Indexes are written before the sort, so each one holds the row's position as it was
        // before sorting; the sort then uses the natural ordering of Messages.
        recordMessage(entity);
        messages.add(entity);
        for (int i = 0; i < messages.size(); i++) {
            messages.get(i).setIndex(i);
        }
        Collections.sort(messages);
        notifyDataSetChanged();
    }
    
    public void setSelectedMessage(Messages selectedMessage) {
        this.selectedMessage = selectedMessage;
    }
    
    public Messages getSelectedMessage() {
        return selectedMessage;
    }
    
    public void setListener(OnRefreshListener l) {
        this.listener = l;
    }
    
    public void updateMessageTime(String messageId, long time) {
        // Acts only when messageId started a header. It then drops the last header time, if any,
        // and appends the new one, so the list keeps its size unless it was empty. sessionTimes
        // keeps the old time for that id, and the sort and refresh run in every case.
        LogUtil.logInfo("ChatActivity" , "time= " + time);
        if (sessionTimes.containsKey(messageId)) {// 只更新列表中的
            if (!timestamps.isEmpty()) {
                timestamps.pollLast();
            }
            timestamps.addLast(time);
        }
        Collections.sort(messages);
        notifyDataSetChanged();
        
        Iterator<Long> ite = timestamps.iterator();
        while (ite.hasNext()) {
            LogUtil.logInfo("ChatActivity" , "time: " + ite.next());
        }
        
    }
    
    // 设置消息队列
    public void setMessages(ArrayList<Messages> messages) {
        // Logs every message, records each one into the bookkeeping maps, then adopts the given
        // list. It does not call notifyDataSetChanged, so the caller must.
        for (Messages message : messages) {
            LogUtil.logInfo(TAG , "time= " + message.getTime() + " body= " + message.getMsgBody());
        }
        recordMessages(messages);
        this.messages = messages;
    }
    
    /*
     * 下拉加载的那部分,加入到MESSAGE列表最前面
     */
    public void prependMessages(List<Messages> list) {
        // The placeholder is removed first so it does not end up among real rows after the insert.
        // The new block keeps its given order and no sort is done, so the caller supplies rows
        // already in order.
        removePlaceholder();
        LogUtil.logVerbose(TAG, "addMessages:" + list);
        recordMessages(list);
        messages.addAll(0, list); // 下拉加载的那部分,加入到MESSAGE列表最前面
        // The whole list is reindexed because every earlier row shifted forward by list.size().
        for (int i = 0; i < messages.size(); i++) {
            messages.get(i).setIndex(i);
        }
        notifyDataSetChanged(); // 更新数据并同步UI,调用getView()
    }
    
    /*
     * 将消息追加到列表末尾
     */
    public void appendMessages(List<Messages> list) {
        // Same flow as prependMessages but adding at the end; again no sort is done.
        removePlaceholder();
        LogUtil.logVerbose(TAG, "addMessages:" + list);
        recordMessages(list);
        messages.addAll(list);
        for (int i = 0; i < messages.size(); i++) {
            messages.get(i).setIndex(i);
        }
        notifyDataSetChanged(); // 更新数据并同步UI
    }
    
    public void addPlaceholder() {
        // Inserts the same instance every time, so two calls without removePlaceholder in between
        // put it in the list twice.
        messages.add(0, placeholderMessage);
        notifyDataSetChanged();
    }
    
    public void removePlaceholder() {
        // Removes one occurrence without refreshing; prependMessages and appendMessages refresh
        // afterwards.
        messages.remove(placeholderMessage);
    }
    
    // 记录消息的发送时间，与上一个时间头相隔超过三分钟的消息才显示时间
    public void recordMessage(Messages message) {
        if (!messageMap.containsKey(message.getId())) {
            messageMap.put(message.getId(), message);
        }
        // A header starts only when a message is more than 180,000 ms after the last header time.
        // With a last header at 1,000,000, a message at 1,150,000 gets no header and one at
        // 1,200,001 starts a new one. The first message recorded into empty state always starts a
        // header.
        if (timestamps.isEmpty() || ((message.getTime() - timestamps.getLast().longValue()) > 3L * 60L * 1000L)) {
            timestamps.addLast(message.getTime());
            sessionTimes.put(message.getId(), message.getTime());
        }
    }
    
    public void recordMessages(List<Messages> message) {
        // Records in list order, so each message is compared with the last header time left by the
        // ones before it.
        for (Messages entity : message) {
            recordMessage(entity);
        }
    }
    
    public void setChatType(int chatType) {
        this.chatType = chatType;
    }
    
    public int getChatType() {
        return chatType;
    }
    
    public boolean isRefreshable() {
        return refreshable;
    }
    
    public void setRefreshable(boolean refreshable) {
        this.refreshable = refreshable;
    }
    
    public void setShowName(boolean showName) {
        this.showName = showName;
    }
    
    public Map<View, GifPlayThread> getViewTasks() {
        // Returns the live map, not a copy; clearAll empties it.
        return viewTasks;
    }
    
    public void inflateHeaderView() {
        // Inflated with no parent, so the layout's root layout params are not applied; each call
        // replaces the shared header view.
        headerView = LayoutInflater.from(context).inflate(R.layout.chat_header_progress, null);
    }
    
    public void clearAll() {
        // Drops every row, the placeholder included, and all bookkeeping, but does not refresh the
        // list or empty chatItems. Calling notifyDataSetChanged afterwards does both.
        messages.clear();
        setRefreshable(false);
        getViewTasks().clear();
        sessionTimes.clear();
        timestamps.clear();
        messageMap.clear();
    }
    
    public ArrayList<Messages> getMessages() {
        // Returns the live list, including the placeholder when present.
        return messages;
    }
    
    protected void requestFriendVerify(String jid) {
        // Offline, it only shows a network error toast. Online, it stores jid for
        // handleVerifyResult, sends the verify query through XmppManager, and shows a loading
        // dialog that is built once and reused.
        if (ListUtils.isNetworkAvailable(context)) {
            pendingFriendId = jid;
            XmppManager.getInstance().queryFriendVerfiy(pendingFriendId);
            if (loadingDialog == null) {
                loadingDialog = new OptionalTextDialog(context,context.getString(R.string.roster_verify));
            }
            loadingDialog.show();
        } else {
            Toast.makeText(context , "网络异常，请检查是否连接！" , Toast.LENGTH_SHORT).show();
        }
    }
    
    public void handleVerifyResult(String value) {
        // "1" opens the verify dialog, which is built once and reused. "0" adds pendingFriendId
        // straight away. Any other value counts as a failure and shows the add-failed text, or the
        // network error when offline.
        if ("1".equals(value)) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            if (verifyDialog == null) {
                verifyDialog = new Dialog(context , R.style.base_progress_dialog);
                verifyDialog.setContentView(R.layout.verify_dialog);
                confirmButton = (Button)verifyDialog.findViewById(R.id.btn_ok);
                cancelButton = (Button)verifyDialog.findViewById(R.id.btn_cancel);
                verifyEdit = (EditText)verifyDialog.findViewById(R.id.edit_question);
            }
            // The input is cleared and both listeners are re-attached on every show, so a reused
            // dialog starts empty.
            verifyEdit.setText("");
            confirmButton.setOnClickListener(new ChatAdapterClickListener(this));
            cancelButton.setOnClickListener(new AddFriendClickListener(this));
            verifyDialog.show();
            // A new Timer runs ShowKeyboardTask 80 ms after the dialog is shown, on the Timer's
            // own thread.
            new Timer().schedule(new ShowKeyboardTask(this) , 80);
        } else if ("0".equals(value)) {// 不需要身份验证
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            // Uses the jid stored by the most recent requestFriendVerify call.
            XmppManager.getInstance().addFriend(pendingFriendId, "", "4");
        } else {
            loadingDialog.dismiss();
            if (ListUtils.isNetworkAvailable(context)) {
                Toast.makeText(context, R.string.roster_add_failed, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context , "网络异常，请检查是否连接！" , Toast.LENGTH_SHORT).show();
            }
        }
        
    }

    /**
     * Pairs a position with a message list; both fields are final, and the list is kept as the
     * same object that was passed in.
     */
    public static class ImageData implements Serializable {
        
        public final int mIndex;
        public final List<Messages> mList;
        
        public ImageData(int index, List<Messages> list) {
            mIndex = index;
            mList = list;
        }
        
    }
}
