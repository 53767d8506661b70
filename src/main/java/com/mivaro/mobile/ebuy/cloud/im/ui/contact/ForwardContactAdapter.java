/*
 * Renders conversation sessions as rows in the forward-contact picker. setSessions replaces the
 * backing list, and getView inflates or reuses a row, caching its child views in a
 * ForwardContactViewHolder. bindSession then fills the row by session type. Friend and group
 * sessions also get the send-status icon, the draft or last-message text and the unread badge,
 * while public-account and system sessions get fixed text. The ScrollState given to the
 * constructor is passed to ImageDisplayer on every avatar load.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.contact;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.common.image.ScrollState;
import com.mivaro.mobile.ebuy.cloud.common.log.ImageDisplayer;
import com.mivaro.mobile.ebuy.cloud.im.chat.FriendChatHelper;
import com.mivaro.mobile.ebuy.cloud.im.chat.GroupChatMemberLoader;
import com.mivaro.mobile.ebuy.cloud.im.chat.VoicePlayer;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.GroupChatDao;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.MessageDb;
import com.mivaro.mobile.ebuy.cloud.im.model.GroupChatInfo;
import com.mivaro.mobile.ebuy.cloud.im.model.GroupChatMembers;
import com.mivaro.mobile.ebuy.cloud.im.model.Messages;
import com.mivaro.mobile.ebuy.cloud.im.model.Sessions;
import com.mivaro.mobile.ebuy.cloud.im.xml.XmlParser;
import com.mivaro.mobile.ebuy.cloud.model.Friends;
import com.mivaro.mobile.ebuy.cloud.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

class ForwardContactAdapter extends BaseAdapter {
    final SelectForwardContactActivity activity;

    /**
     * Starts as an empty list so getCount works before setSessions is called. getCount reads size
     * directly, so setSessions must not pass null.
     */
    private List<Sessions> sessions;
    /**
     * Shared parser instance that turns message and draft text into emoji spannables.
     */
    private XmlParser xmlParser;
    private Context context;

    // 滚动监听器
    private ScrollState scrollState;

    public ForwardContactAdapter(SelectForwardContactActivity activity, Context context, ScrollState scrollState) {
        this.activity = activity;
        this.context = context;
        sessions = new ArrayList<Sessions>();
        this.scrollState = scrollState;
        xmlParser = XmlParser.getInstance();
    }

    // 初始化控件
    private void bindViews(View convertView, ForwardContactViewHolder viewHolder) {
        // Looks up each child view once per inflated row. bindSession and its helpers then only
        // touch these cached references.
        viewHolder.firstLayout = (RelativeLayout) convertView.findViewById(R.id.firstLayout);
        viewHolder.secondLayout = (RelativeLayout) convertView.findViewById(R.id.secondLayout);
        viewHolder.thirdLayout = (RelativeLayout) convertView.findViewById(R.id.thirdLayout);

        viewHolder.avatarImage = (ImageView) convertView.findViewById(2131494788);
        viewHolder.iconImage = (ImageView) convertView.findViewById(R.id.iv_icon);

        viewHolder.statusText = (TextView) convertView.findViewById(R.id.tv_status);
        viewHolder.timeText = (TextView) convertView.findViewById(R.id.tv_time);

        viewHolder.subtitleText = (TextView) convertView.findViewById(R.id.tv_subtitle);
        viewHolder.nameText = (TextView) convertView.findViewById(2131494790);
        viewHolder.countText = (TextView) convertView.findViewById(R.id.tv_count);
        viewHolder.bottomLayout = (LinearLayout) convertView.findViewById(R.id.bottom_red_layout);

    }

    // 绑定数据
    private void bindSession(Sessions session, ForwardContactViewHolder viewHolder) {
        // Rows are recycled, so every bind first makes all three layouts visible and hides the
        // unread badge. Without this, a row last used for a type 5 session or an unread count
        // would keep that state.
        viewHolder.secondLayout.setVisibility(View.VISIBLE);
        viewHolder.firstLayout.setVisibility(View.VISIBLE);
        viewHolder.thirdLayout.setVisibility(View.VISIBLE);
        viewHolder.countText.setVisibility(View.INVISIBLE);
        viewHolder.bottomLayout.setVisibility(View.INVISIBLE);
        // For friend sessions, the name stays empty if the data is neither a Friends object nor an
        // ArrayList.
        String name = "";
        switch (session.getSessionType()) {
        case 0: // 好友类型
            viewHolder.subtitleText.setVisibility(View.GONE);
            // Type 0 data is either one Friends object, where a non-empty alias wins over the
            // name, or a list of group members, where the first member supplies the name and the
            // avatar.
            if (session.getData() instanceof Friends) {
                Friends friend = (Friends) session.getData();
                if (friend != null) {
                    if (!TextUtils.isEmpty(friend.getFriendAlias())) {
                        name = friend.getFriendAlias();
                    } else {
                        name = friend.getFriendName();
                    }
                    ImageDisplayer.displayImage(friend, viewHolder.avatarImage, scrollState.isScrolling());
                }
            } else if (session.getData() instanceof ArrayList) {
                ArrayList<GroupChatMembers> members = (ArrayList<GroupChatMembers>) session.getData();
                if (members != null && members.size() > 0) {
                    GroupChatMembers member = members.get(0);
                    name = member.getName();
                    ImageDisplayer.displayImage(member, viewHolder.avatarImage, scrollState.isScrolling());
                } else {
                    // With no members, the session id is shown, cut at the first "@". For example,
                    // "abc@host" shows "abc", and an id without "@" is shown whole.
                    name = session.getSessionId();
                    if (name.indexOf("@") != -1) {
                        name = name.substring(0, name.indexOf("@"));
                    }
                }
            }

            if (!TextUtils.isEmpty(name)) {
                viewHolder.nameText.setText(name);
            } else {
                viewHolder.nameText.setText(name);
            }
            // Friend and group rows bind in the same order: the send icon, then the status text
            // with its visibility, then the unread badge.
            bindSendFlag(session, viewHolder);
            bindDraftAndMessage(session, viewHolder);
            bindUnread(session, viewHolder);

            break;

        case 1: // 公共账号类型
            // Public-account rows show a fixed avatar, name and subtitle. Their status text is
            // filled in but left invisible.
            viewHolder.avatarImage.setImageResource(2130838411);
            viewHolder.statusText.setText("来自公共:体验设计,从门把手开始");
            viewHolder.statusText.setVisibility(View.INVISIBLE);
            viewHolder.subtitleText.setText("公众账号");
            viewHolder.nameText.setText("设计中国");
            viewHolder.subtitleText.setVisibility(View.VISIBLE);

            break;

        case 3: // 系统信息类型
            // System-message rows show a fixed avatar and name, and the subtitle is removed from
            // the layout.
            viewHolder.avatarImage.setImageResource(2130838387);
            viewHolder.statusText.setText("来自系统:最近有一条系统消息,限定长度已超过");
            viewHolder.statusText.setVisibility(View.INVISIBLE);
            viewHolder.nameText.setText("系统消息");
            viewHolder.subtitleText.setVisibility(View.GONE);
            break;

        case 2: // 群聊类型
            viewHolder.subtitleText.setVisibility(View.GONE);
            // The group comes from the session data if it already holds a GroupChatInfo, otherwise
            // from GroupChatDao. The lookup result is stored back on the session, so later binds
            // of the same session skip the database.
            GroupChatInfo groupChatInfo = null;
            if (session.getData() instanceof GroupChatInfo) {
                groupChatInfo = (GroupChatInfo) session.getData();
            }
            if (null == groupChatInfo) {
                groupChatInfo = GroupChatDao.getInstance().findGroupChat(session.getSessionId());
                session.setData(groupChatInfo);
            }
            if (null == groupChatInfo || GroupChatMemberLoader.friendIds.contains(session.getSessionId())) {
                viewHolder.statusText.setText("");
            }

            if (groupChatInfo != null) {
                // The name falls back from the stored group name, to a title built by
                // FriendChatHelper, to a string resource when both are empty.
                name = groupChatInfo.getGroupChatName();
                if (TextUtils.isEmpty(name)) {
                    name = FriendChatHelper.getInstance().getGroupChatTitle(groupChatInfo);
                }
            }

            name = TextUtils.isEmpty(name) ? context.getString(2131363024) : name;
            viewHolder.nameText.setText(name);
            ImageDisplayer.displayImage(groupChatInfo, viewHolder.avatarImage, scrollState.isScrolling());
            bindSendFlag(session, viewHolder);
            bindDraftAndMessage(session, viewHolder);
            bindUnread(session, viewHolder);
            break;

        case 5:
            // Type 5 hides all three layouts, leaving only the row background and the time text.
            viewHolder.secondLayout.setVisibility(View.GONE);
            viewHolder.firstLayout.setVisibility(View.GONE);
            viewHolder.thirdLayout.setVisibility(View.GONE);
            break;

        default:
            break;
        }

        // Runs for every session type, including unknown ones, and formats the session's latest
        // time.
        viewHolder.timeText.setText(VoicePlayer.getInstance().formatShortDateTime(session.getLastestTime()));
    }

    /**
     * 展示发送标识
     * 
     * @param session
     * @param viewHolder
     */
    private void bindSendFlag(Sessions session, ForwardContactViewHolder viewHolder) {
        // Reads the session's last stored message from MessageDb. Each branch leaves the icon
        // GONE, and send flags -1 and 0 also load an image into it.
        Messages lastMessage = MessageDb.getInstance().getLastMessage(session.getSessionId());
        if (lastMessage != null) {
            int sendFlag = lastMessage.getSendFlag(); // 发送消息的标识
            if (sendFlag == -1) {
                viewHolder.iconImage.setVisibility(View.GONE);
                viewHolder.iconImage.setImageResource(2130838584);
            } else if (sendFlag == 0) {
                viewHolder.iconImage.setVisibility(View.GONE);
                viewHolder.iconImage.setImageResource(2130838575);
            } else {
                viewHolder.iconImage.setVisibility(View.GONE);
            }
        } else {
            viewHolder.iconImage.setVisibility(View.GONE);
        }

    }

    /**
     * 绑定草稿与最近消息
     * 
     * @param session
     * @param viewHolder
     */
    private void bindDraftAndMessage(Sessions session, ForwardContactViewHolder viewHolder) {
        // Draft rows are prefixed in red, and other rows show the emoji-parsed last message.
        Spannable drawResult = null;
        boolean hasDraft = false;
        // The session's latest message must be non-null, since toString is called on it.
        String message = session.getLastestMessage().toString();
        String mContent = "";
        // Drafts are stored in preferences under the session id. Everything before the last "@" is
        // the draft content, so "hi@x@123" gives "hi@x", and a draft with no "@" is treated as no
        // draft.
        String drafts = (String) SharedPreferencesUtil.getValue(SharedPreferencesUtil.FileType.Drafts,
                session.getSessionId(), "");
        if (!TextUtils.isEmpty(drafts) && drafts.lastIndexOf("@") != -1) {
            mContent = drafts.substring(0, drafts.lastIndexOf("@"));
        }
        if (!TextUtils.isEmpty(mContent)) {
            // The "[草稿]" prefix alone is spanned red, and the emoji-parsed draft text is appended
            // after it.
            SpannableStringBuilder drafStrBuilder = new SpannableStringBuilder("[草稿]");
            drafStrBuilder.setSpan(new ForegroundColorSpan(Color.RED), 0, drafStrBuilder.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            SpannableStringBuilder mSpaSpannableStringBuilder = drafStrBuilder.append(xmlParser.buildEmojiSpannable(
                    mContent, context, true));
            hasDraft = true;
            drawResult = mSpaSpannableStringBuilder;
        } else {

            Spannable textResult = xmlParser.buildEmojiSpannable(message, context, true);
            drawResult = textResult;
        }

        // Non-empty text keeps the status view INVISIBLE, and empty text makes it GONE so it takes
        // no space.
        if (!TextUtils.isEmpty(drawResult)) {
            viewHolder.statusText.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.statusText.setVisibility(View.GONE);
        }

        if (hasDraft) {
            // Draft rows cap the status text at 15 ems.
            viewHolder.statusText.setMaxEms(15);
        }
        viewHolder.statusText.setText(drawResult);

    }

    // 获取未读条目
    private void bindUnread(Sessions session, ForwardContactViewHolder viewHolder) {
        // A count of 0 or less leaves the badge hidden from the reset in bindSession. A count
        // above 99 shows "99", so 150 unread displays as "99".
        if (session.getUnreadNum() > 0) {
            viewHolder.countText.setVisibility(View.VISIBLE);
            viewHolder.bottomLayout.setVisibility(View.VISIBLE);
            if (session.getUnreadNum() > 99) {
                viewHolder.countText.setText("99");
            } else {
                viewHolder.countText.setText(String.valueOf(session.getUnreadNum()));
            }
        }

    }

    /**
     * @param sessions
     *            the sessions to set
     */
    public void setSessions(List<Sessions> sessions) {
        // Only swaps the reference. As with any BaseAdapter, call notifyDataSetChanged afterwards
        // so the list redraws.
        this.sessions = sessions;
    }

    @Override
    public int getCount() {
        return sessions.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for out-of-range positions or a null list instead of throwing.
        return (sessions != null && position >= 0 && position < getCount()) ? sessions.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ForwardContactViewHolder viewHolder = null;
        // Inflates a row and stores its holder in the view tag only when there is nothing to
        // recycle. A recycled view brings back its holder through getTag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(2130903381, null);
            viewHolder = new ForwardContactViewHolder(this);
            bindViews(convertView, viewHolder);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ForwardContactViewHolder) convertView.getTag();
        }

        Sessions session = (Sessions) getItem(position);
        bindSession(session, viewHolder);
        // Sessions with isTop above zero get a different row background from the rest.
        if (session.getIsTop() > 0) {
            convertView.setBackgroundResource(2131230924);
        } else {
            convertView.setBackgroundResource(2130838370);
        }
        return convertView;
    }

}
