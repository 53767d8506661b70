/*
 * Shows the sender avatar and user-type badge beside a chat message and reacts to taps on it. bind
 * stores the message, adapter, handler and friend, then derives the sender id from the message's
 * from field according to the adapter's chat type. A tap opens either the profile editor or the
 * sender's card page; both are started through VoicePlayer with the context cast to ChatActivity.
 * A long press posts the friend to the handler.
 */
package com.mivaro.mobile.ebuy.cloud.widget.im;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.common.image.ScrollState;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.im.chat.VoicePlayer;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.GroupChatMemberDao;
import com.mivaro.mobile.ebuy.cloud.im.model.GroupChatMembers;
import com.mivaro.mobile.ebuy.cloud.im.model.Messages;
import com.mivaro.mobile.ebuy.cloud.im.ui.chat.ChatActivity;
import com.mivaro.mobile.ebuy.cloud.im.ui.chat.ChatAdapter;
import com.mivaro.mobile.ebuy.cloud.model.Friends;
import com.mivaro.mobile.ebuy.cloud.ui.me.ProfileEditActivity;
import com.mivaro.mobile.ebuy.cloud.ui.me.WeiBoCarteActivity;
import com.mivaro.mobile.ebuy.cloud.utils.file.MessageUtils;
import com.mivaro.mobile.ebuy.cloud.utils.jid.FriendUtils;
import com.mivaro.mobile.sdk.image.ImageDisplayer;

/**
 * icon头像控件
 */
public class ChatPhotoView extends RelativeLayout implements OnClickListener, OnLongClickListener {

    private static final String TAG = ChatPhotoView.class.getSimpleName();
    private Context context;
    private ImageView avatarView, badgeView;

    private ChatAdapter chatAdapter;
    private Messages message;
    private Handler handler;
    private Friends friend;
    /**
     * Derived in resolveSenderId, and read by openCarte for the intent extra and the group member
     * lookup.
     */
    private String senderId;

    public ChatPhotoView(Context context) {
        super(context);
        initView(context);
    }

    public ChatPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Worked example: with chat type 2, "g1@c/u42" yields "u42"; with chat type 0, "u42@h" yields
     * "u42". In any other case, including type 0 without '@', the from value is kept whole.
     * message and chatAdapter must be set before this runs.
     */
    private void resolveSenderId() {
        String from = message.getFrom();
        LogUtil.d(TAG, "from= " + from);
        if (chatAdapter.getChatType() == 2) {
            // 群聊从jid中解析userid
            from = from.substring(from.lastIndexOf('/') + 1, from.length());
        } else if(chatAdapter.getChatType() == 0 && from.contains("@")){
            from = from.substring(0, from.lastIndexOf('@'));
        }
        senderId = from;
    }

    /**
     * The host context must be a ChatActivity, otherwise the cast throws.
     */
    private void openProfile() {
        Intent intent = new Intent();
        intent.putExtra("userId", friend.getFriendId());
        intent.setClass(context, ProfileEditActivity.class);
        VoicePlayer.getInstance().startActivity((ChatActivity) context, intent, false);
    }

    /**
     * 打开微发现个人专属页面
     */
    private void openCarte() {
        LogUtil.d(TAG, "mUserId= " + senderId);
        Intent intent = new Intent(context, WeiBoCarteActivity.class);
        intent.putExtra("userId", senderId);
        intent.putExtra("source", "0");
        // The group nickname is added only when the session has a member record for this sender
        // and that nickname is non-empty.
        GroupChatMembers groupChatMembers = GroupChatMemberDao.getInstance().queryMember(message.getSession_id(), senderId);
        if (groupChatMembers != null) {
            String groupname = groupChatMembers.getGroupChatNickName();
            if (!TextUtils.isEmpty(groupname)) {
                intent.putExtra("groupname", groupname);
            }
        }
        VoicePlayer.getInstance().startActivity((ChatActivity) context, intent, false);
    }

    public void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.chat_photo_item, this, true);
        avatarView = (ImageView) findViewById(R.id.chat_iv_photo);
        badgeView = (ImageView) findViewById(R.id.chat_iv_friend_usertype);
    }

    /**
     * Both messages and friend must be non-null, or the call returns having changed nothing. The
     * tap listener is attached only for isMyMessage, and the long-press listener also needs a
     * handler.
     */
    public void bind(ChatAdapter chatAdapter, Messages messages, Friends friend, Handler handler, boolean isMyMessage, ImageDisplayer imageDisplayer) {
        if (messages == null || friend == null) return;
        this.message = messages;
        this.chatAdapter = chatAdapter;
        this.handler = handler;
        this.friend = friend;
        resolveSenderId();
        com.mivaro.mobile.ebuy.cloud.common.log.ImageDisplayer.displayImage(friend, avatarView, new ScrollState().isScrolling());
        FriendUtils.setFriendTypeIcon(friend, badgeView);

        if (isMyMessage) {
            setOnClickListener(this);
        }

        if (handler != null && isMyMessage) {
            setOnLongClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // A message of your own goes to the profile editor. Otherwise the card page opens, unless
        // the friend's index is "defaultIconIndex", in which case the tap does nothing.
        if(MessageUtils.isSelfMessage(message)) {
            openProfile();
        } else if (!"defaultIconIndex".equals(friend.getIndex())) {
            openCarte();
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // The long press is consumed even without a handler; with one, the friend travels as
        // msg.obj under what code 202.
        if (handler != null) {
            Message msg = Message.obtain();
            msg.what = 202;
            msg.obj = friend;
            handler.sendMessage(msg);
        }
        return true;
    }
}
