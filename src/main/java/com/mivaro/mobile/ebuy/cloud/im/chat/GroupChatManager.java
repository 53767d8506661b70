/*
 * Handles discussion-group events for the current account: invitations of itself and of others,
 * quits, kicks, renames and nickname changes. Each handler updates local rows through the member,
 * group and session DAOs. It adds a headline message to the room through VoicePlayer and tells
 * listeners through MessageSender or HandlerNotificationManager, using numeric message codes.
 * Members not stored locally are looked up in the friend list or fetched from the user-profile
 * endpoint by fetchMemberInfo. Group owner strings carry "$inv" and "$err" suffixes that
 * onSelfInvited and onMemberKickedByOwner append and strip, and GroupChatMemberLoader.friendIds is
 * shared as a per-room guard during a self-invitation.
 */
package com.mivaro.mobile.ebuy.cloud.im.chat;

import android.content.ContentValues;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.StorePlusApplication;
import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.client.cab.CabHttpClient;
import com.mivaro.mobile.ebuy.cloud.client.cab.CabServerUrls;
import com.mivaro.mobile.ebuy.cloud.client.cab.HttpResult;
import com.mivaro.mobile.ebuy.cloud.client.etop.MsgReceiver;
import com.mivaro.mobile.ebuy.cloud.common.base.MessageSender;
import com.mivaro.mobile.ebuy.cloud.common.base.HandlerNotificationManager;
import com.mivaro.mobile.ebuy.cloud.common.image.HeadImageInfo;
import com.mivaro.mobile.ebuy.cloud.common.image.HeadImageUrls;
import com.mivaro.mobile.ebuy.cloud.common.log.Base64Codec;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.im.config.IMConstants;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.GroupChatDao;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.GroupChatMemberDao;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.MessageDb;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.SessionDao;
import com.mivaro.mobile.ebuy.cloud.im.model.GroupChatInfo;
import com.mivaro.mobile.ebuy.cloud.im.model.GroupChatMembers;
import com.mivaro.mobile.ebuy.cloud.im.model.GroupNickNameInfo;
import com.mivaro.mobile.ebuy.cloud.im.model.Messages;
import com.mivaro.mobile.ebuy.cloud.im.state.ImNetworkState;
import com.mivaro.mobile.ebuy.cloud.im.xml.ResolveResultXML;
import com.mivaro.mobile.ebuy.cloud.model.Friends;
import com.mivaro.mobile.ebuy.cloud.utils.ListUtils;
import com.mivaro.mobile.ebuy.cloud.utils.SharedPreferencesUtil;
import com.mivaro.mobile.ebuy.cloud.utils.SharedPreferencesUtil.FileType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Singleton with no mutable state of its own besides the context; the state it touches lives in
 * the DAOs, SharedPreferences and GroupChatMemberLoader.friendIds.
 */
public class GroupChatManager {
    private static final String TAG = GroupChatManager.class.getSimpleName();
    private static GroupChatManager instance = null;

    /**
     * Application context, used for resource strings and Toasts, so the singleton holds no
     * Activity.
     */
    private Context context;

    private GroupChatManager(){
        context = StorePlusApplication.getInstance().getApplicationContext();
    }

    /**
     * Creates the instance on the first call; later calls return that same object.
     */
    public static GroupChatManager getInstance(){
        if(instance == null){
            synchronized (GroupChatManager.class){
                instance = new GroupChatManager();
            }
        }
        return instance;
    }

    /**
     * Posts an XML body with the jid to the profile URL and parses the reply into a member, then
     * attaches the icon path and head image URL. Returns null when the HTTP code is not 200 or
     * when parsing yields null, and callers treat null as "member unknown".
     */
    private GroupChatMembers fetchMemberInfo(String jid) {
        LogUtil.logDebug(TAG, "远程查询" + jid + "的详细信息");
        GroupChatMembers fetchedMember = null;
        // The jid is HTML-escaped so characters such as < or & cannot break the XML body;
        // String.valueOf turns a null jid into the text "null".
        String xmlContent = " <userId>" + TextUtils.htmlEncode(String.valueOf(jid)) + "</userId>";
        String requestXml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><root>" + xmlContent + "</root>";
        HttpResult httpResult = CabHttpClient.postWithAuth(CabServerUrls.getUserProfileUrl(), requestXml, IMConstants.getShareSource());
        GroupChatMembers groupMember = null;
        // Only a 200 reply is parsed; any other code leaves groupMember null.
        if (httpResult.getCode() == 200) {
            groupMember = ResolveResultXML.parseGroupChatMembers(httpResult.getResult());
        }

        if (groupMember == null) {
            LogUtil.logDebug(TAG, "远程查询" + jid + "结果为:null");
        } else {
            LogUtil.logDebug(TAG, "远程查询" + jid + "结果为:" + groupMember);
            LogUtil.logDebug(TAG, "成员：" + jid + "头像开始下载");
            // The icon path returned by updateFriendImage and the URL built from owner id, index
            // and jid are both stored on the member before it is returned.
            String memberIconPath = HeadImageInfo.updateFriendImage(jid);
            String memberImagePath = HeadImageUrls.getHeadImageUrl(groupMember.getOwerId(),
                    groupMember.getIndex(),jid);
            LogUtil.logDebug(TAG, "成员：" + jid + "头像下载完成" + "[" + memberIconPath + "]");
            groupMember.setMemberIconPath(memberIconPath);
            groupMember.setMemberImagePath(memberImagePath);
            fetchedMember = groupMember;

        }
        return fetchedMember;
    }

    /**
     * Picks the first non-empty of alias, group nickname and name. For example, alias "", nickname
     * "Tom" and name "Thomas" give "Tom"; a null member or three empty fields give "".
     */
    private String getDisplayName(GroupChatMembers groupMember) {
        String name = "";
        if (groupMember == null) {
            name = "";
        } else {
            if (!TextUtils.isEmpty(groupMember.getMemberAlias())) {
                name = groupMember.getMemberAlias();
            } else if (!TextUtils.isEmpty(groupMember.getGroupChatNickName())) {
                name = groupMember.getGroupChatNickName();
            } else if (!TextUtils.isEmpty(groupMember.getName())) {
                name = groupMember.getName();
            }
        }

        return name;
    }


    /**
     * Adds the headline for members who joined with the current account; an empty or null invitee
     * list adds nothing. The text depends on whether the room already has a headline.
     */
    private void sendInviteMessage(String groupId, GroupChatMembers inviter,
                                   List<GroupChatMembers> invitees, long time) {
        if (!ListUtils.isEmpty(invitees)) {
            MessageDb mdb = MessageDb.getInstance();
            // Holding the MessageDb instance keeps the two counts and the headline insert together
            // against other code that locks the same object.
            synchronized (mdb) {
                int lastHeadline = mdb.countMessages(groupId);
                boolean headlines = false;

                // headlines is true when the session has no messages, or has messages but no
                // headline yet; only then is the detailed first headline written.
                if (lastHeadline <= 0) {
                    headlines = true;
                } else {
                    int headlineCount = mdb.countHeadlines(groupId);
                    if (headlineCount <= 0) {
                        headlines = true;
                    }
                }

                String inviterName = getDisplayName(inviter);
                String inviteeNames;
                if (headlines) {
                    // inviter may be null when it is not among the loaded members; then no invitee
                    // is left out as the inviter.
                    inviteeNames = this.joinMemberNames(invitees, inviter != null ? inviter.getMemberjid() : null);
                    String headlineText;
                    // The generic tip is the fallback when the inviter has no name or every
                    // invitee was filtered out, e.g. when the only invitees are the inviter and
                    // the current account.
                    if (!TextUtils.isEmpty(inviterName) && !TextUtils.isEmpty(inviteeNames)) {
                        headlineText = IMConstants.getAppContext().getResources().getString(
                                R.string.gchat_member_first_headline_tip, new Object[]{inviterName, inviteeNames});
                    } else {
                        headlineText = IMConstants.getAppContext().getResources()
                                .getString(R.string.gchat_member_headline_tip,
                                        new Object[]{""});
                    }

                    // The first headline is stamped with the event time.
                    VoicePlayer.getInstance().addHeadlineAt(groupId, headlineText, time, true);
                } else {
                    // inviteeNames is reused here to hold the headline text, and this headline is
                    // stamped with the current clock time rather than time.
                    inviteeNames = IMConstants.getAppContext().getString(
                            R.string.gchat_member_headline_tip, new Object[]{inviterName});
                    VoicePlayer.getInstance().addHeadlineAt(groupId, inviteeNames,
                            System.currentTimeMillis(), true);
                }

            }
        }
    }

    private void saveNickName(String session_id, String friendId, String nick_name){
        GroupChatMemberDao memberDao = GroupChatMemberDao.getInstance();
        memberDao.updateNickName(session_id, friendId, nick_name);
    }

    /**
     * Joins member names with commas, leaving out the inviter and the current account. For
     * example, members a, b and the own account with inviter a give "b", and members b and c give
     * "b,c". An empty or null list gives "".
     */
    public String joinMemberNames(List<GroupChatMembers> newMembers, String inviter) {
        if (!ListUtils.isEmpty(newMembers)) {
            StringBuffer strbuff = new StringBuffer();

            for (GroupChatMembers member : newMembers) {
                // A null inviter equals no jid, so then only the current account is left out.
                if(!member.getMemberjid().equals(inviter)
                        && !member.getMemberjid().equals(
                        UserSessionManager.getInstance().getAccountId())) {
                    strbuff.append(member.getName()).append(",");
                }
            }

            String inputStr = strbuff.toString();
            // Drops the trailing comma; when every member was skipped the buffer is empty,
            // lastIndexOf returns -1 and "" is returned.
            int lastComma = inputStr.lastIndexOf(",");
            if(lastComma != -1){
                inputStr = inputStr.substring(0, lastComma);
            }

            return inputStr;
        } else {
            return "";
        }
    }

    /**
     * The nickname is written before the broadcast (what 587, obj "modify"), so a handler that
     * reads the DAO on that broadcast gets the new value.
     */
    public void updateGroupNickName(GroupNickNameInfo gniInfo) {
        saveNickName(gniInfo.getGroupId(), gniInfo.getFriendId(), gniInfo.getNickName());
        Message msg = Message.obtain();
        msg.what = 587;
        msg.obj = "modify";
        HandlerNotificationManager.getInstance().broadcast(msg);
    }

    /**
     * Marks the member as deleted (-1) and clears their group nickname. A member missing locally
     * is not updated and no headline is added.
     */
    public void onMemberQuit(String session_id, String from, long time) {
        LogUtil.logDebug(TAG, "成员：" + from + "退出讨论组");
        GroupChatMemberDao memberDao = GroupChatMemberDao.getInstance();
        Map<String, GroupChatMembers> memberItemMap = memberDao.getMembersByJids(session_id, new String[]{from});
        GroupChatMembers member = memberItemMap.get(from);
        boolean flag = false;
        if (member != null) {
            member.setDeleted(-1);
            flag = memberDao.updateMember(member);
        }
        // The nickname is cleared even when no local member row exists.
        saveNickName(session_id, from, "");

        String leaveUserName = member != null ? getDisplayName(member) : "";
        // The headline and notifications follow only a successful row update; with no local
        // member, flag stays false.
        if (flag) {
            LogUtil.logDebug(TAG, "成员：" + from + "退出讨论组成功");
            String tipsStr = context.getString(R.string
                    .you_have_left_friend_already, leaveUserName);
            Messages msg = VoicePlayer.getInstance().addHeadlineWithTime(session_id, tipsStr, true, time);
            // The headline is attributed to the leaving member before being dispatched with code
            // 1305.
            msg.setFrom(from);
            MessageSender.sendWithArg1(msg, 0, 1305,"");

            // The session's latest-message preview is only overwritten with non-empty text.
            if (tipsStr.length() > 0) {
                SessionDao.getInstance().updateLastestMessage(session_id, tipsStr);
            }
        } else {
            LogUtil.logDebug(TAG, "成员：" + from + "退出讨论组失败");
        }
    }

    /**
     * Handles the server's answer to a removal request: result "0" means failure and any other
     * value success. When the removed one is the current account this was its own exit: failure
     * shows a toast, while success deletes the local session and broadcasts 1285 with the room id.
     * For another member only failure is reported here, with a network hint when ImNetworkState
     * reports no network.
     */
    public void onKickResult(String result, String roomId, String accusedId) {
        if (accusedId.equals(UserSessionManager.getInstance().getAccountId())) {
            LogUtil.logDebug(TAG, "<我>：" + accusedId + "退出讨论组");
            if ("0".equals(result)) {
                Toast.makeText(context, context.getString(R.string
                        .toast_friend_exit_gchat_fail), Toast.LENGTH_SHORT).show();
            } else {
                ChatSessionHelper.getInstance().deleteSession(roomId);
                Message msg = new Message();
                msg.what = 1285;
                msg.obj = roomId;
                HandlerNotificationManager.getInstance().broadcast(msg);
            }
        } else if ("0".equals(result)) {
            LogUtil.logDebug(TAG, "<我>把成员：" + accusedId + "踢出讨论组失败");
            if(!ImNetworkState.isNetworkAvailable()){
                Toast.makeText(context, context.getString(R.string.check_network),
                        Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(context, context.getString(R.string.toast_other_exit_gchat_fail),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Records another member joining roomId. The member comes from the local table and is marked
     * not deleted; otherwise it is built from the friend list; otherwise it is fetched remotely.
     * If the remote fetch also yields null, the event is dropped with no row and no headline.
     */
    public void onMemberInvited(String roomId, String accusedId,String roomName, long time) {
        LogUtil.logDebug(TAG, "成员：" + accusedId + "被邀请加入讨论");
        GroupChatMemberDao memberDao = GroupChatMemberDao.getInstance();
        GroupChatMembers groupMember = null;

        Map<String, GroupChatMembers> memberItemMap = memberDao.getMembersByJids(roomId, new String[]{accusedId});
        groupMember = memberItemMap.get(accusedId);
        if (groupMember == null) {
            LogUtil.logDebug(TAG, "成员：" + accusedId + "不在讨论组成员列表中");
            FriendManager manager = FriendManager.getInstance();
            Friends friend = manager.getFriend(accusedId);
            if (friend == null) {
                LogUtil.logDebug(TAG, "成员：" + accusedId + "不在好友列表中");
                groupMember = fetchMemberInfo(accusedId);
                if (groupMember == null) {
                    return;
                }
            } else {
                LogUtil.logDebug(TAG, "成员：" + accusedId + "在好友列表中");
                groupMember = new GroupChatMembers(friend);
            }
            // Only a newly built member needs the room id; a local row was found by it.
            groupMember.setGroupChatId(roomId);
        } else {
            groupMember.setDeleted(0);
        }

        String newMemberName = getDisplayName(groupMember);
        // Every saved member row carries the room name from this event.
        groupMember.setGroupName(roomName);
        List<GroupChatMembers> groupMembers = new ArrayList<GroupChatMembers>();
        groupMembers.add(groupMember);
        boolean result = memberDao.insertOrUpdateMembers(groupMembers);
        if (result) {
            LogUtil.logDebug(TAG, "成员：" + accusedId + "保存成员");
            String tipsStr = "";
            // With no display name the headline text stays empty, yet the headline is still added
            // and broadcast; only the session preview update is skipped.
            if (!TextUtils.isEmpty(newMemberName)) {
                tipsStr = context.getString(R.string.gchat_member_invite_headline_tip, newMemberName);
            }

            Messages msg = VoicePlayer.getInstance().addHeadlineWithTime(roomId, tipsStr, true,time);
            // Two notifications are sent in this order: 1302 with the room id, then 1295 with the
            // headline message.
            MessageSender.sendWithArg1(roomId, 0, 1302,"");
            MessageSender.sendWithArg1(msg, 0, 1295,"");

            if (tipsStr.length() > 0) {
                SessionDao.getInstance().updateLastestMessage(roomId, tipsStr);
            }
        } else {
            LogUtil.logDebug(TAG, "成员：" + accusedId + "保存失败");
        }
    }

    /**
     * The current account was invited to roomId by inviter. It makes sure a session and a group
     * row exist, then decodes memberIds and loads the members. On success it saves them, adds the
     * invite headline or broadcasts the list, and notifies listeners. If no members are loaded,
     * the owner is tagged "$err" instead.
     */
    public void onSelfInvited(String roomId, String inviter, String memberIds,
                              String node, String roomName, long time) {
        LogUtil.logDebug(TAG, "<我>被邀请加入讨论");
        MsgReceiver msgReceiver = MsgReceiver.getInstance();
        // The room is taken off the receiver's dismissed list before the duplicate check.
        msgReceiver.remvoeDismissedMUC(roomId);
        // friendIds acts as an in-progress set keyed by roomId: a second invitation for the same
        // room that arrives before loadGroupMembers has returned exits here. The id is removed
        // right after that call on the path where the group row is saved.
        synchronized (GroupChatMemberLoader.friendIds) {
            if (GroupChatMemberLoader.friendIds.contains(roomId)) {
                return;
            }else {
                GroupChatMemberLoader.friendIds.add(roomId);
            }
        }
        // A session of type 5 is created only if none exists; locking the SessionDao instance
        // keeps the check and the create together against other code locking it.
        synchronized (SessionDao.getInstance()) {
            if (!SessionDao.getInstance().exists(roomId)) {
                SessionManager.getInstance().notifySession(
                        VoicePlayer.getInstance().createSession(roomId, 5, ""));
            }
        }

        GroupChatDao gcDao = GroupChatDao.getInstance();
        GroupChatInfo gcInfo = gcDao.findGroupChat(roomId);
        boolean flag = false;
        // A new row gets owner node+"$inv", which later selects the invite headline over the 529
        // broadcast.
        if (gcInfo == null) {
            gcInfo = new GroupChatInfo();
            gcInfo.setGroupChatId(roomId);
            gcInfo.setGroupChatName(roomName);
            gcInfo.setOwner(node + "$inv");// 此处owner仅作为邀请来源
            gcInfo.setInviter(inviter);
            flag = gcDao.insertGroupChat(gcInfo);
        } else {
            String owner = gcInfo.getOwner();
            // An existing row keeps its "$err" mark but drops any "$inv": owner "a$err" becomes
            // node+"$err", and owner "a" becomes node.
            if (owner.contains("$err")) {
                owner = node + "$err";
                gcInfo.setOwner(owner);
            } else {
                owner = node;
                gcInfo.setOwner(owner);
            }

            gcInfo.setGroupChatName(roomName);
            flag = gcDao.updateGroupChatInfo(gcInfo);
        }

        if (flag) {
            // Both per-room flags are set true only after the group row was saved.
            SharedPreferencesUtil.putValue(FileType.KICKED_SELF, roomId, true);
            SharedPreferencesUtil.putValue(FileType.INCHATGROUP, roomId, true);

            MessageSender.sendWithArg1(gcInfo, 0, 1313, null);
            // memberIds is Base64 text; the decoded bytes are read with the platform default
            // charset and passed to the loader.
            byte[] result = Base64Codec.decode(memberIds);
            String groupMemberItemsStr = new String(result);
            LogUtil.logDebug(TAG, "<我>被邀请加入的讨论组创建成功，拉取其他成员：" + groupMemberItemsStr);

            List<GroupChatMembers> groupMembers = GroupChatMemberLoader.getInstance()
                    .loadGroupMembers(roomId, groupMemberItemsStr);
            GroupChatMemberLoader.friendIds.remove(roomId);
            GroupChatMembers inviterMember = null;
            if (groupMembers.size() > 0) {
                StringBuilder names = new StringBuilder();
                for (GroupChatMembers member : groupMembers) {
                    // The inviter member stays null if the stored inviter jid is not in the loaded
                    // list.
                    if(member.getMemberjid().equals(gcInfo.getInviter())){
                        inviterMember = member;
                    }

                    String name = getDisplayName(member);
                    if(!TextUtils.isEmpty(name)){
                        names.append(name).append(",");
                    }
                }

                if(names.length() > 0){
                    names.deleteCharAt(names.length() - 1);
                }

                // Strips the markers before saving: "n$err" is cut at "$err" to "n", and "n$inv"
                // has "$inv" removed to give "n".
                String owner = gcInfo.getOwner();
                boolean isErr = owner.contains("$err");
                boolean isInv = owner.contains("$inv");
                if (isErr){
                    owner = owner.substring(0, owner.indexOf("$err"));
                }
                owner = isInv ? owner.replace("$inv", ""): owner;
                gcInfo.setOwner(owner);
                gcInfo.setUpdateTime(System.currentTimeMillis());
                gcInfo.setGroupiconUrl("image_retake");
                flag = gcDao.updateGroupChatInfo(gcInfo);
                if (flag) {
                    LogUtil.logDebug(TAG, "讨论组更新成功");
                } else {
                    LogUtil.logDebug(TAG, "讨论组更新失败");
                }

                GroupChatMemberDao memberDao = GroupChatMemberDao.getInstance();
                // Cached messages are resent only after the members were saved.
                boolean isSucceed = memberDao.insertOrUpdateMembers(groupMembers);
                if (isSucceed) {
                    LogUtil.logDebug(TAG, "讨论组成员保存成功");
                    MsgReceiver.getInstance().sendCacheMsg();
                } else {
                    LogUtil.logDebug(TAG, "讨论组成员保存失败");
                }

                // A row created by this invitation gets the invite headline; an existing row
                // broadcasts the member list with code 529 instead.
                if(isInv){
                    sendInviteMessage(roomId, inviterMember, groupMembers, time);
                }else{
                    MessageSender.sendWithArg1(groupMembers, 0, 529, "");
                }

                // Notifies 1306 with a message that carries only the session id, then 1308 with
                // the members.
                Messages msg = new Messages();
                msg.setSession_id(roomId);
                MessageSender.sendWithArg1(msg, 0, 1306,"");
                MessageSender.sendWithArg1(groupMembers, 0, 1308, "");
            }else {
                // An empty member list appends "$err" to the owner once, e.g. "n$inv" becomes
                // "n$inv$err"; a later invitation for this room then keeps the "$err" mark through
                // the existing-row branch.
                if(!gcInfo.getOwner().contains("$err")){
                    ContentValues cv = new ContentValues();
                    cv.put("owner", gcInfo.getOwner()+"$err");
                    gcDao.updateGroupChat(cv, roomId);
                }
            }
        } else {
            LogUtil.logDebug(TAG, "<我>被邀请加入的讨论组创建失败");
        }

    }

    /**
     * Answer to the current account's rename request: "0" shows a failure toast with fixed text,
     * and any other result saves the name, adds a headline and broadcasts 564.
     */
    public void onGroupRenamed(String result, String roomId, String roomName) {
        LogUtil.logDebug(TAG, "<我>修改讨论组" + roomId + "名称为：" + roomName);
        if ("0".equals(result)) {
            LogUtil.logDebug(TAG, "<我>修改讨论组" + roomId + "名称失败");
            Toast.makeText(context, "修改讨论组名称失败！", Toast.LENGTH_LONG).show();
        } else {
            LogUtil.logDebug(TAG, "<我>修改讨论组" + roomId + "名称成功");
            GroupChatDao gcDao = GroupChatDao.getInstance();
            gcDao.updateGroupChatName(roomId, roomName);
            // String.format fills roomName into the resource pattern.
            String tipStr = String.format(context.getString(R.string.your_head_track_name),
                    roomName);
            VoicePlayer.getInstance().addHeadline(roomId, tipStr, true);

            // 通知讨论组列表更新
            Message msg = Message.obtain();
            msg.what = 564;
            HandlerNotificationManager.getInstance().broadcast(msg);

        }
    }

    /**
     * The current account was removed by node. The owner is tagged "$err" before the member row is
     * updated. A missing group row skips the owner tag; a missing member row counts as removed.
     */
    public void onMemberKickedByOwner(String roomId, String node, String accusedId, long time) {
        LogUtil.logDebug(TAG, "成员<我>：" + accusedId + "被踢出讨论组");
        String nodeName = "";
        GroupChatMemberDao memberDao = GroupChatMemberDao.getInstance();
        // One query loads both the remover and the removed account; the remover's name stays ""
        // when that member is not stored.
        Map<String, GroupChatMembers> membersMap = memberDao.getMembersByJids(roomId, new String[]{node, accusedId});
        GroupChatMembers groupMember =  membersMap.get(node);

        if (groupMember != null) {
            nodeName = getDisplayName(groupMember);
        }

        groupMember = membersMap.get(accusedId);

        GroupChatDao gcDao = GroupChatDao.getInstance();
        GroupChatInfo oldGroup = gcDao.findGroupChat(roomId);
        // The "$err" tag is appended to the stored owner, e.g. "n" becomes "n$err"; the && skips
        // updateOwner when no group row exists, and either outcome only logs.
        boolean updateOwner = oldGroup != null && gcDao.updateOwner(roomId, oldGroup.getOwner()+"$err");
        if (updateOwner) {
            LogUtil.logError(TAG, "更新了讨论组owner：" + oldGroup.getOwner()+"$err");

        } else {
            LogUtil.logError(TAG, "更新讨论组owner$err失败");

        }

        // flag starts true, so a missing member row still runs the removal steps.
        boolean flag = true;
        if (groupMember != null) {
            groupMember.setDeleted(-1);
            flag = memberDao.updateMember(groupMember);
        }
        if (flag) {

            // Both per-room flags are cleared, reversing what onSelfInvited set.
            SharedPreferencesUtil.putValue(FileType.KICKED_SELF, roomId, false);
            SharedPreferencesUtil.putValue(FileType.INCHATGROUP, roomId, false);
            LogUtil.logDebug(TAG, "成员<我>：" + accusedId + "已被踢出讨论组");
            String removeNotify = context.getString(R.string.remove_you,nodeName);
            Messages msg = VoicePlayer.getInstance().addHeadlineWithTime(roomId, removeNotify,
                    true,time);

            // Notifies 1302 with the room id, then 1288 with the headline.
            MessageSender.sendWithArg1(roomId, 0, 1302,"");
            MessageSender.sendWithArg1(msg, 0, 1288,"");
            if (removeNotify.length() > 0) {
                SessionDao.getInstance().updateLastestMessage(roomId, removeNotify);
            }
        } else {
            LogUtil.logDebug(TAG, "成员<我>：" + accusedId + "被踢失败");
        }
    }

    /**
     * Another member was removed by node. A removed member missing locally is fetched remotely and
     * then stored as deleted, so it gets a row. If neither source finds it, updateMember stays
     * false and nothing more happens.
     */
    public void onMemberKicked(String roomId, String node, String accusedId, long time) {
        LogUtil.logDebug(TAG, "成员：" + accusedId + "被踢出讨论组");
        GroupChatMemberDao memberDao = GroupChatMemberDao.getInstance();
        boolean updateMember = false;
        String nodeName = "";
        String accusedName = "";

        Map<String, GroupChatMembers > membersMap = memberDao.getMembersByJids(roomId, new String[]{node, accusedId});
        GroupChatMembers groupMember = membersMap.get(node);
        if (groupMember != null) {
            nodeName = getDisplayName(groupMember);
        }
        groupMember = membersMap.get(accusedId);
        if (groupMember == null) {//本地查不到该被踢成员时需远程请求拉取。
            LogUtil.logError(TAG, "被踢成员："+accusedId+"本地不存在，远程请求拉取。");
            groupMember = fetchMemberInfo(accusedId);
            LogUtil.logError(TAG, "被踢成员远程请求拉取结果："+groupMember);
        }

        if(groupMember != null){
            accusedName = getDisplayName(groupMember);
            // Deleted is -1, the same mark onMemberQuit and onMemberKickedByOwner use.
            groupMember.setDeleted(-1);
            List<GroupChatMembers> groupMembers = new ArrayList<>();
            groupMembers.add(groupMember);

            updateMember= memberDao.insertOrUpdateMembers(groupMembers);
        }

        if (updateMember) {
            LogUtil.logInfo(TAG, "groupOwnerName:" + nodeName + " memberName:" + accusedName);
            String removeNotify = "";
            // Text is built only when both the remover and the removed member have names;
            // otherwise removeNotify stays "" and an empty headline is still added. When the
            // remover is the current account, "你" takes the remover's place.
            if (!TextUtils.isEmpty(nodeName)) {
                if (node.equals(UserSessionManager.getInstance().getAccountId())) {
                    if(!TextUtils.isEmpty(accusedName)){
                        removeNotify = context.getString(R.string.remove_members2,"你",accusedName);
                    }
                } else {
                    // A stored name equal to the text "null" is shown as empty.
                    if ("null".equals(nodeName)) {
                        nodeName = "";
                    }
                    if(!TextUtils.isEmpty(accusedName)){
                        removeNotify = context.getString(R.string.remove_members2,
                                nodeName, accusedName);
                    }

                }
            }

            LogUtil.logDebug(TAG, "成员：" + accusedId + "已被踢出讨论组");
            Messages msg = VoicePlayer.getInstance().addHeadlineWithTime(roomId, removeNotify,
                    true,time);

            // Notifies 1302 with the room id, then 1290 with the headline.
            MessageSender.sendWithArg1(roomId, 0, 1302,"");
            MessageSender.sendWithArg1(msg, 0, 1290,"");

            if (removeNotify.length() > 0) {
                SessionDao.getInstance().updateLastestMessage(roomId, removeNotify);
            }
        } else {
            LogUtil.logDebug(TAG, "成员：" + accusedId + "被踢失败");
        }
    }

    /**
     * Applies a rename made by accusedId. A stored name equal to roomName makes the call a no-op,
     * which drops repeats of the same event. A missing group row still goes ahead, and the DAO's
     * result decides whether a headline follows.
     */
    public void onGroupNameUpdated(String roomId, String accusedId, String roomName, long time) {
        LogUtil.logDebug(TAG, "成员：" + accusedId + "更新讨论组名称为：" + roomName);
        GroupChatDao gcDao = GroupChatDao.getInstance();
        GroupChatInfo groupChat = gcDao.findGroupChat(roomId);

        // 此处是为了处理重复收到更新讨论组名称消息的现象
        if (groupChat == null || !groupChat.getGroupChatName().equals(roomName)) {
            String nodeName = "";

            GroupChatMemberDao memberDao = GroupChatMemberDao.getInstance();
            Map<String, GroupChatMembers> memberItemMap = memberDao.getMembersByJids(
                    roomId, new String[]{accusedId});
            GroupChatMembers member = memberItemMap.get(accusedId);

            // 防止为null的现象
            if (member != null) {
                // When the renamer is not stored, nodeName stays "" and the headline is written
                // with an empty name.
                nodeName = getDisplayName(member);
            }

            boolean result = gcDao.updateGroupChatName(roomId, roomName);
            if (result) {
                LogUtil.logDebug(TAG, "成员：" + accusedId + "更新讨论组名称成功");
                String updateGroupName = context.getString(R.string.has_changed_group_name,
                        nodeName, roomName);
                Messages msg = VoicePlayer.getInstance().addHeadlineWithTime(roomId,
                        updateGroupName, true, time);

                // The headline is broadcast with code 1294, and the session preview is updated
                // only with non-empty text.
                MessageSender.sendWithArg1(msg, 0, 1294, null);

                if (updateGroupName.length() > 0) {
                    SessionDao.getInstance().updateLastestMessage(roomId, updateGroupName);
                }

            } else {
                LogUtil.logDebug(TAG, "成员：" + accusedId + "更新讨论组名称失败");
            }

        }

    }
}
